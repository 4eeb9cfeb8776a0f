/*
 * Declares the two halves of the exam screen. The view ends the refresh, shows exam lists, records
 * whether data arrived and hands out its RxFragment so the presenter can tie subscriptions to the
 * fragment's lifecycle. The presenter answers pull-to-refresh with the SpringView that fired it.
 */
package com.peldenix.tool.activity.ExamArrangement;

import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.internet.Model.ExamArrange;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

public class ExamArrangeContract
{
    interface ExamArrangeView extends BaseView<ExamArrangePresenter>
    {
        void finishRefresh();
        void showExams(List<ExamArrange.ExamBean> exams);
        void setDataLoaded(boolean isLoaded);

        /**
         * Returns the fragment itself, used for bindToLifecycle.
         */
        RxFragment provider();
    }

    interface ExamArrangePresenter extends BasePresenter
    {
        void onRefresh(SpringView view);
    }
}
