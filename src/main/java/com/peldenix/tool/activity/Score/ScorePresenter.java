/*
 * Loads exam scores for the score view through CacheManager and keeps the all-or-term mode. start
 * shows the spinner and reads with forceFetch false, while pulls and mode changes call
 * loadScore(true). Each reply replaces the held list before it is pushed to the view.
 */
package com.peldenix.tool.activity.Score;

import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.cache.CacheManager;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.module.internet.Model.Score;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;

import io.rx_cache.Reply;

import java.util.ArrayList;

public class ScorePresenter implements ScoreContract.ScoreContractPresenter {

    private ScoreModel model;
    private ScoreContract.ScoreContractView view;
    private ArrayList<Score.ScoreCourse> scores;
    /**
     * false selects the current term and true selects all scores. It starts false, so the first
     * load is term only.
     */
    private boolean allMode;

    public ScorePresenter(ScoreContract.ScoreContractView view) {
        this.view = view;
        this.view.setPresenter(this);
        scores = new ArrayList<>();
        model = new ScoreModel();
        allMode = false;
    }

    @Override
    public void start() {
        reload();
    }

    @Override
    public void onRefresh(SpringView springView) {
        loadScore(true);
    }

    @Override
    public void setAllMode(boolean allMode) {
        this.allMode = allMode;
    }

    @Override
    public void loadScore(boolean forceFetch) {
        // The mode is read at call time, which is why the chooser calls setAllMode before
        // loadScore.
        CacheManager.getInstance().getScore(allMode, forceFetch)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorSubscriber<Reply<Score>>(view.getContext()) {
                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onResult(Reply<Score> scoreReply) {
                        // The same list object is cleared and refilled on each reply; the view
                        // then copies it into its adapter.
                        scores.clear();
                        scores.addAll(scoreReply.getData().getScore());
                        view.showScores(scores);
                        view.finishRefresh();
                        view.setLoaded(true);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the previous rows stay on screen; only the loaded flag drops
                        // and the spinner stops.
                        view.setLoaded(false);
                        view.finishRefresh();
                        e.printStackTrace();
                    }
                });

    }

    @Override
    public boolean isAllMode() {
        return allMode;
    }

    public void reload() {
        view.showLoading();
        loadScore(false);
    }
}
