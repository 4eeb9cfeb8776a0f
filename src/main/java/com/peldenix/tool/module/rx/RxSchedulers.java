package com.peldenix.tool.module.rx;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Transformers for compose(): the work runs on a background scheduler and, except for ioThread,
 * the results arrive on the main thread.
 */
public class RxSchedulers {

    private RxSchedulers() {
    }

    private static <T> Observable.Transformer<T, T> schedule(final Scheduler work, final Scheduler result) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                Observable<T> scheduled = observable.subscribeOn(work);
                return result == null ? scheduled : scheduled.observeOn(result);
            }
        };
    }

    /**
     * Work on the io scheduler, results on the main thread.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return schedule(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return schedule(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<T, T> io() {
        return schedule(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<T, T> mainThread() {
        return schedule(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<T, T> applySendSchedulers() {
        return schedule(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<T, T> cacheSchedulers() {
        return schedule(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<T, T> networkSchedulers() {
        return schedule(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Work on the computation scheduler, results on the main thread.
     */
    public static <T> Observable.Transformer<T, T> computationToMain() {
        return schedule(Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    /**
     * Work and results both on the io scheduler, for callers that touch no view.
     */
    public static <T> Observable.Transformer<T, T> ioThread() {
        return schedule(Schedulers.io(), null);
    }
}
