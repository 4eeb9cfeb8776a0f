/*
 * Shows the find page of the index pager. It inflates and binds its layout, opens other screens
 * through the router when a row is clicked, and keeps a point marker on the sleep-talk row in line
 * with RefreshEvent posts from the event bus. The base class drives onFragmentCreate,
 * onFragmentVisible and onFragmentDestroy, and the presenter is created lazily on the first
 * visible call.
 */
package com.peldenix.tool.fragment.IndexPageFragment.Find;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.info.SettingManager;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.RefreshEvent;
import com.peldenix.tool.views.View.TwoSidePointMenu;
import com.peldenix.tool.views.ViewPagerIndex.base.BaseIndexFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ALL")
public class FindFragment extends BaseIndexFragment implements FindContract.FindView {

    /**
     * The point marker on this row is toggled by refreshFindFragmentRedPoint. The field is null
     * after unbind.
     */
    @Bind(R.id.find_sleep_talk)
    TwoSidePointMenu talkLine;

    private FindContract.FindPresenter presenter;


    public static FindFragment newInstance() {

        Bundle args = new Bundle();

        FindFragment fragment = new FindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        // inflater and container come from the base fragment. Binding must come before the refresh
        // call below, because that call dereferences talkLine.
        View rootView = inflater.inflate(R.layout.fragment_find, container,false);
        ButterKnife.bind(this,rootView);
        // Once registered, this instance gets every RefreshEvent posted on the bus, delivered on
        // the main thread.
        EventBusHolder.getBus().register(this);

        initViews(rootView);
        setRetainInstance(true);

        // Called directly with a fresh event to set the marker's starting state without waiting
        // for a post.
        refreshFindFragmentRedPoint(new RefreshEvent());
    }

    @Override
    public void setPresenter(FindContract.FindPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    protected void onFragmentDestroy() {
        // Unregistering first keeps a late RefreshEvent from reaching talkLine after unbind clears
        // it.
        EventBusHolder.getBus().unregister(this);
        ButterKnife.unbind(this);
        super.onFragmentDestroy();
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // The presenter's constructor also calls setPresenter, so after the first visible call the
        // field holds that instance and later calls reuse it.
        if (presenter != null) {
            presenter.start();
        } else {
            presenter = new FindPresenterImpl(this);
            presenter.start();
        }
    }



    @OnClick(R.id.find_sleep_talk)
    public void intentToSleepTalk() {
        // Each click handler opens its screen through the router with a URL built by RouteUrls,
        // then applies the slide-from-right transition to the host activity.
        Routers.open(getContext(),RouteUrls.routerUrl("activity/TalkLine"));
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.fade_out_to_left);
    }

    @OnClick(R.id.find_exam_arrange)
    public void intentToExamArrangePage() {
        Routers.open(getContext(),RouteUrls.routerUrl("activity/ExamArrange"));
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.fade_out_to_left);
    }

    @OnClick(R.id.find_exam_score)
    public void intentToExamScorePage()  {
        Routers.open(getContext(),RouteUrls.routerUrl("activity/ScorePage"));
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.fade_out_to_left);
    }

    @OnClick(R.id.find_library)
    public void intentToLibrary() {
        Routers.open(getContext(),RouteUrls.routerUrl("activity/Library"));
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.fade_out_to_left);
    }

    @OnClick(R.id.find_townee)
    public void intentToTownee() {
        Routers.open(getContext(),RouteUrls.routerUrl(RouteUrls.socialUrl("townee")));
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.fade_out_to_left);
    }

    @OnClick(R.id.find_classmate)
    public void intentToClassmate() {
        Routers.open(getContext(),RouteUrls.routerUrl(RouteUrls.socialUrl("classmate")));
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.fade_out_to_left);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFindFragmentRedPoint(RefreshEvent event) {
        SettingManager manager = SettingManager.getInstance();
        // The marker shows only when a SettingManager exists and its first-open toggle is set. A
        // missing manager hides it.
        if (manager != null && manager.getToggles().isFirstOpen()) {
            talkLine.showPoint();
        } else {
            talkLine.hidePoint();
        }
    }
}
