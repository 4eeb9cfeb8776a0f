/*
 * Pairs the score screen's view and presenter. The presenter owns the all-or-term mode and the
 * loading, and loadScore passes a force-fetch flag to the cache layer. The view only renders the
 * course list, stops the refresh animation, records whether data loaded and shows the spinner.
 */
package com.peldenix.tool.activity.Score;

import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.internet.Model.Score;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

import java.util.List;

public class ScoreContract {

    interface ScoreContractView extends BaseView<ScoreContractPresenter> {
        void finishRefresh();

        void showScores(List<Score.ScoreCourse> courses);

        void setLoaded(boolean loaded);

        void showLoading();
    }

    interface ScoreContractPresenter extends BasePresenter {
        void onRefresh(SpringView springView);

        void setAllMode(boolean allMode);

        void loadScore(boolean forceFetch);

        boolean isAllMode();
    }
}
