/*
 * Shows exam scores in a pull-to-refresh list and lets the user switch between all scores and the
 * current term. The fragment keeps no data logic. Pulls, the first load and mode changes go to the
 * presenter, which answers through showScores, finishRefresh and setLoaded. The presenter must be
 * attached through setPresenter before loadData runs, because loadData starts it.
 */
package com.peldenix.tool.activity.Score;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.adapter.ScoreAdapter;
import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.internet.Model.Score;
import com.peldenix.tool.views.Fragment.RecyclerFragment;
import com.peldenix.tool.views.View.EmptyViewFactory;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

import java.util.LinkedList;
import java.util.List;

public class ScoreFragment extends RecyclerFragment implements ScoreContract.ScoreContractView {

    /**
     * Set by the ScorePresenter constructor; every forwarding callback below dereferences it.
     */
    private ScoreContract.ScoreContractPresenter presenter;

    /**
     * Owns its own list; showScores copies courses into it rather than keeping the caller's list.
     */
    private ScoreAdapter adapter;

    public ScoreFragment() {
    }

    public static ScoreFragment newInstance() {
        Bundle args = new Bundle();
        ScoreFragment fragment = new ScoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void finishRefresh() {
        // Stops the refresh animation started by showLoading or by the user's pull.
        springView.finishRefresh();
    }

    @Override
    public void setPresenter(ScoreContract.ScoreContractPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void onRefresh(SpringView springView) {
        // A pull gesture goes straight to the presenter, which reloads with a forced fetch.
        presenter.onRefresh(springView);
    }

    @Override
    public void showScores(List<Score.ScoreCourse> courses) {
        // Clearing before addAll replaces the whole list, so rows from the previous mode never mix
        // with the new ones. A single notifyDataSetChanged then redraws everything.
        adapter.getData().clear();
        adapter.getData().addAll(courses);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoaded(boolean loaded) {
        setDataLoaded(loaded);
    }

    @Override
    public void showLoading() {
        springView.callRefresh();
    }

    @Override
    public void loadData() {
        // The base loading step runs first. presenter.start then shows the spinner and loads
        // scores without forcing a fetch.
        super.loadData();
        presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens before the title bar and list setup below uses the views.
        ButterKnife.bind(this, view);

        titleBar.setTitle(getString(R.string.exam_score));
        titleBar.setRightVisibility(View.VISIBLE);
        titleBar.setRightImageResource(R.mipmap.img_more);
        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {
                // The right title icon opens a chooser between all scores and the current term.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.choose_score_type);
                builder.setView(R.layout.dialog_select_score);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // show() builds the dialog and inflates its layout, so the two option views can
                // only be looked up after this call.
                final Dialog dialog = builder.show();

                final TextView allTextView = (TextView) dialog.findViewById(R.id.score_all);
                final TextView termTextView = (TextView) dialog.findViewById(R.id.score_term);

                // Bolds whichever option matches the presenter's current mode.
                if (presenter.isAllMode())
                    allTextView.setTypeface(Typeface.DEFAULT_BOLD);
                else
                    termTextView.setTypeface(Typeface.DEFAULT_BOLD);

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Either option sets the mode, closes the dialog and forces a fetch. This
                        // happens even when the already selected option is tapped again.
                        switch (v.getId()) {
                            case R.id.score_term:
                                presenter.setAllMode(false);
                                break;
                            case R.id.score_all:
                                presenter.setAllMode(true);
                                break;
                        }
                        dialog.dismiss();
                        presenter.loadScore(true);
                    }
                };
                allTextView.setOnClickListener(onClickListener);
                termTextView.setOnClickListener(onClickListener);

            }

            @Override
            public void onTitleClick() {
            }
        });

        // SET Recycler
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ScoreAdapter(new LinkedList<Score.ScoreCourse>());
        adapter.isFirstOnly(false);
        // Shown in place of the list while the adapter holds no courses.
        View emptyView = EmptyViewFactory.createEmptyView(getContext(), recyclerView, R.mipmap.img_empty, R.string.empty_result);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView.
        ButterKnife.unbind(this);
    }
}
