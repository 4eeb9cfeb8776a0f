/*
 * Fetches exam arrangements for the exam view. The constructor links both sides by passing itself
 * to view.setPresenter. start and onRefresh both lead to loadExams and differ only in the refresh
 * flag passed to CacheManager. Results and errors go back to the view on the schedulers chosen by
 * RxSchedulers.
 */
package com.peldenix.tool.activity.ExamArrangement;

import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.cache.CacheManager;
import com.peldenix.tool.module.internet.Model.ExamArrange;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.rx.RxSchedulers;

import io.rx_cache.Reply;

public class ExamArrangePresenterImpl implements ExamArrangeContract.ExamArrangePresenter
{
    private ExamArrangeContract.ExamArrangeView     view;
    private ExamArrangeModel    model;

    public ExamArrangePresenterImpl(ExamArrangeContract.ExamArrangeView view)
    {
        this.view = view;
        // Must happen before the view's onStart, which calls presenter.start().
        view.setPresenter(this);

        model = new ExamArrangeModel();
    }

    @Override
    public void start()
    {
        loadData();
    }

    @Override
    public void onRefresh(SpringView view)
    {
        // The SpringView argument is not used. A pull always asks CacheManager with true.
        loadExams(true);
    }

    /**
     * Loads exams through the cache manager, bound to the view's lifecycle. On data it fills the
     * list and marks it loaded, so later onStart calls skip the fetch. Errors end the refresh and
     * leave loaded false, so the next start tries again.
     */
    public void loadExams(boolean needRefresh)
    {
        CacheManager.getInstance().getExamArrange(needRefresh)
                    .compose(view.provider().bindToLifecycle())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ErrorSubscriber<Reply<ExamArrange>>(view.getContext())
                    {
                        @Override
                        public void onDone()
                        {
                            view.finishRefresh();
                        }

                        @Override
                        public void onResult(Reply<ExamArrange> examArrange)
                        {
                            // Reply wraps the cached value. getData() gives the ExamArrange whose
                            // exam list replaces the shown rows.
                            view.showExams(examArrange.getData().getExam());
                            view.setDataLoaded(true);
                        }

                        @Override
                        public void onFailure(Throwable e)
                        {
                            e.printStackTrace();
                            view.finishRefresh();
                        }
                    });
    }

    public void loadData()
    {
        // The first load passes false to CacheManager, unlike a pull, which passes true.
        loadExams(false);
    }
}
