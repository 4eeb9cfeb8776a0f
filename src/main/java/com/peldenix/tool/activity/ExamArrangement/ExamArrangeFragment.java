/*
 * Shows the exam arrangement list, using the title bar, SpringView and RecyclerView inherited from
 * RecyclerFragment. onCreateView sets the title, the layout manager and an adapter with an empty
 * view. onStart asks the presenter to load unless an earlier load succeeded, and pull-to-refresh
 * is passed on to the presenter. Results come back through showExams, setDataLoaded and
 * finishRefresh. The activity calls setPresenter in its onCreate, which is before this fragment's
 * onStart, where the presenter is first used.
 */
package com.peldenix.tool.activity.ExamArrangement;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.adapter.ExamRoomAdapter;
import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.internet.Model.ExamArrange;
import com.peldenix.tool.views.Fragment.RecyclerFragment;
import com.peldenix.tool.views.View.EmptyViewFactory;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

public class ExamArrangeFragment extends RecyclerFragment implements ExamArrangeContract.ExamArrangeView
{
    private ExamArrangeContract.ExamArrangePresenter   presenter;
    private ExamRoomAdapter        adapter;
    /**
     * Only the presenter sets this true, after data arrives. It is not saved, so a recreated
     * fragment starts at false and loads again.
     */
    private boolean                loaded = false;

    public static ExamArrangeFragment newInstance()
    {
        Bundle args = new Bundle();
        ExamArrangeFragment fragment = new ExamArrangeFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void finishRefresh()
    {
        // springView is inherited. The presenter calls this on both completion and failure, so the
        // spinner never stays open after a load ends.
        springView.finishRefresh();
    }

    @Override
    public void setPresenter(ExamArrangeContract.ExamArrangePresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh(SpringView view)
    {
        // The pull-to-refresh path; the presenter reloads with a forced refresh.
        presenter.onRefresh(view);
    }

    @Override
    public void showExams(List<ExamArrange.ExamBean> exams)
    {
        // Replaces the contents of the adapter's own list, not the list object, so the adapter
        // keeps the backing list created in onCreateView. This needs onCreateView to have run,
        // since that is where the adapter is created.
        adapter.getData().clear();
        adapter.getData().addAll(exams);
        adapter.notifyDataSetChanged();
    }

    @Override
    public RxFragment provider()
    {
        // Gives the presenter this fragment so its subscriptions stop when the fragment's
        // lifecycle ends.
        return this;
    }

    @Override
    public void setDataLoaded(boolean isLoaded)
    {
        this.loaded = isLoaded;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bound here and unbound in onDestroyView, so bindings live exactly as long as the view.
        ButterKnife.bind(this, view);

        titleBar.setTitle(getString(R.string.exam_arrange));
        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener()
        {
            @Override
            public void onLeftClick()
            {
                // The left title action closes the whole host activity, which plays its exit
                // animation.
                getActivity().finish();
            }

            @Override
            public void onTitleClick()
            {

            }

            @Override
            public void onRightClick()
            {

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new ExamRoomAdapter(new ArrayList<ExamArrange.ExamBean>());
        adapter.setAnimationEnabled(false);

        // Shown by the adapter in place of rows, with an image and the empty-result text.
        View emptyView = EmptyViewFactory.createEmptyView(getContext(),
                recyclerView, R.mipmap.img_empty, R.string.empty_result);
        adapter.setEmptyView(emptyView);

        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Once data has loaded, returning to the screen does not fetch again. Until a load
        // succeeds, every onStart retries.
        if (!loaded) presenter.start();
    }
}
