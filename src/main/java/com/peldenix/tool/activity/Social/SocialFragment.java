/*
 * Shows a list of people of one social type, with a pull-to-refresh spinner, a title taken from
 * the presenter's type and a title-bar button that opens a sex filter dialog. Dialog choices,
 * pulls and the first start all go to the presenter, which calls back to fill the list and stop
 * the spinner. Tapping a person posts that person's details as a sticky bus event and opens the
 * message card route. The presenter must be attached through setPresenter before onCreateView,
 * because building the views reads its type.
 */
package com.peldenix.tool.activity.Social;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.adapter.SocialPeopleAdapter;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.UserInfoEvent;
import com.peldenix.tool.module.internet.Model.SocialPeopleInfo;
import com.peldenix.tool.utils.DensityUtils;
import com.peldenix.tool.views.Fragment.RecyclerFragment;
import com.peldenix.tool.views.View.EmptyViewFactory;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.listener.OnItemClickListener;

import java.util.LinkedList;
import java.util.List;

public class SocialFragment extends RecyclerFragment implements View.OnClickListener, SocialContract.View {

    private SocialContract.Presenter presenter;

    private SocialPeopleAdapter adapter;

    /**
     * Stops a second tap from opening the card twice. A tap clears it, and onStart sets it again
     * when the screen comes back.
     */
    private boolean clickable = true;

    /**
     * Set by the presenter once a load is done, so onStart does not reload when the user returns
     * from the card.
     */
    private boolean loadComplete = false;

    public static SocialFragment newInstance() {
        Bundle bundle = new Bundle();
        SocialFragment fragment = new SocialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Holds the last filter dialog shown, so onClick can close it after a choice.
     */
    private AlertDialog sexDialog;

    private void initViews() {
        int title;
        // Picks the title from the presenter's type; only "townee" and "classmate" have a title
        // string.
        switch (presenter.getType()) {
            case "townee":
                title = R.string.my_townee;
                break;
            case "classmate":
                title = R.string.my_classmate;
                break;
            default:
                title = 0;
                break;
        }
        titleBar.setTitle(getString(title));
        titleBar.setRightVisibility(View.VISIBLE);
        titleBar.setRightPadding(DensityUtils.dp2px(getContext(),10.0F));
        titleBar.setRightImageResource(R.mipmap.icon_change_sex);
        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.set_sex);
                builder.setView(R.layout.dialog_select_sex);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                // The option views are looked up after show(), because the dialog content is built
                // when the dialog is shown. Their clicks land in this fragment's onClick.
                sexDialog = builder.show();
                sexDialog.findViewById(R.id.sex_none).setOnClickListener(SocialFragment.this);
                sexDialog.findViewById(R.id.sex_male).setOnClickListener(SocialFragment.this);
                sexDialog.findViewById(R.id.sex_female).setOnClickListener(SocialFragment.this);
            }

            @Override
            public void onTitleClick() {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // showPeople clears and refills this same list, so the adapter keeps one backing list for
        // its whole life.
        adapter = new SocialPeopleAdapter(new LinkedList<>());
        adapter.setFirstOnly(false);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Only taps on the item's own layout count, and only while clickable is still set.
                if (view.getId() == R.id.social_item_layout && clickable) {
                    SocialPeopleInfo.PeopleBean people = (SocialPeopleInfo.PeopleBean) adapter.getItem(position);
                    // The selected person is passed over the event bus, not in the route URL;
                    // sticky, so the card still receives it after the router creates it.
                    EventBusHolder.getBus().postSticky(new UserInfoEvent(people.getHead_img(),people.getReal_name(),people.getId(),people.getSex()));
                    clickable = false;
                    Routers.open(getContext(),RouteUrls.routerUrl("activity/MineMsg"));
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
                }
            }
        });
        // The adapter shows this view in place of rows when it has no data.
        View emptyView = EmptyViewFactory.createEmptyView(getContext(),recyclerView,R.mipmap.img_empty,R.string.empty_result);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading() {
        springView.startRefresh();
    }

    @Override
    public void setPresenter(SocialContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh(SpringView springView) {
        // A pull reloads with the provided cache evicted, unlike the first load from start.
        presenter.loadData(true);
    }

    @Override
    public void showPeople(List<SocialPeopleInfo.PeopleBean> info) {
        // Replaces the whole list rather than appending to it.
        adapter.getData().clear();
        adapter.getData().addAll(info);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
    }

    @Override
    public void hideLoading() {
        springView.finishRefresh();
    }

    @Override
    public void onClick(View view) {
        // Maps the dialog choice onto the presenter's sex value: male 1, none 2, female 0.
        switch (view.getId()) {
            case R.id.sex_male:
                presenter.setSex(1);
                break;
            case R.id.sex_none:
                presenter.setSex(2);
                break;
            case R.id.sex_female:
                presenter.setSex(0);
                break;
            default:
                break;
        }
        // Any click that reaches here, even from a view that matched no case, closes the dialog
        // and reloads with the cache evicted, so the list follows the current filter.
        if (sexDialog != null) {
            sexDialog.dismiss();
        }
        presenter.loadData(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the title bar, list and refresh views that initViews uses, so it
        // has to run first.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the view bindings before the base teardown runs.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-enables item taps when the user comes back from the card. The first load starts only
        // while no load has completed.
        clickable = true;
        if (!loadComplete) {
            presenter.start();
        }
    }
}
