/*
 * Loads the timetable for the view from a local Paper cache on first start, and falls back to the
 * network when the cache holds nothing. A network result is written back to the cache and then
 * shown. The view also calls cacheClassInfos whenever its list changes, so the cache follows the
 * table. After a cache miss, cacheEnabled turns off the whole cache-then-network step, and later
 * start calls do nothing.
 */
package com.peldenix.tool.fragment.IndexPageFragment.ClassTable;

import com.peldenix.tool.fragment.IndexPageFragment.ClassTable.ClassTableContract.ClassTablePresenterContract;
import com.peldenix.tool.fragment.IndexPageFragment.ClassTable.ClassTableContract.ClassTableViewContract;
import com.peldenix.tool.module.Paperdb.Book;
import com.peldenix.tool.module.Paperdb.Paper;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.module.internet.convert.CurriculumConverter;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.views.ClassTable.ClassInfo;
import com.peldenix.tool.views.ClassTable.ClassInfoList;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ClassTablePresenterImpl implements ClassTablePresenterContract {

    private ClassTableViewContract view;
    /**
     * Cleared after a cache miss triggers a network fetch, so later start calls never read the
     * cache or fetch again.
     */
    private boolean cacheEnabled = true;

    /**
     * Registers itself with the view, so constructing the presenter is enough to connect the pair.
     */
    public ClassTablePresenterImpl(ClassTableViewContract view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // 判断是否在缓存中
        if (view.getClassTableSize() <= 0 && cacheEnabled) {    // 第一次进入的时候，读缓存
            ClassInfoList classInfoList = readCache();
            // 然后更新view
            if (classInfoList != null) {
                view.showClassInfos(classInfoList.getClassInfos());
            } else {
                view.requestNetworkRefresh();
                cacheEnabled = false;
            }
        }
    }

    @Override
    public void cacheClassInfos(ArrayList<ClassInfo> classInfos) {
        // 更新缓存
        Observable.just(classInfos)
                .compose(RxSchedulers.<ArrayList<ClassInfo>>cacheSchedulers())
                .map(new Func1<ArrayList<ClassInfo>, ClassInfoList>() {
                    @Override
                    public ClassInfoList call(ArrayList<ClassInfo> classInfos) {
                        return new ClassInfoList(classInfos);
                    }
                }).flatMap(new Func1<ClassInfoList, Observable<Book>>() {
                    @Override
                    public Observable<Book> call(ClassInfoList classInfoList) {
                        return Observable.just(Paper.book().write("CACHE_CURRICULUM", classInfoList));
                    }
                }).subscribe(new ErrorSubscriber<Book>(view.getContext()) {
                    @Override
                    public void onResult(Book data) {
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }

                    @Override
                    public void onDone() {

                    }
                });
    }

    @Override
    public void fetchFromNetwork() {
        ApiClient.getInstance()
                .fetchCurriculum()
                .compose(view.getRxLifecycle().bindToLifecycle())
                .compose(RxSchedulers.networkSchedulers())
                .map(CurriculumConverter.getInstance())
                .doOnNext(new Action1<ArrayList<ClassInfo>>() {
                    @Override
                    public void call(ArrayList<ClassInfo> classInfos) {
                        if (classInfos.size() >= 0) {
                            cacheClassInfos(classInfos);   // 更新缓存
                        }
                    }
                })
                .subscribe(new ErrorSubscriber<ArrayList<ClassInfo>>(view.getContext()) {
                    @Override
                    public void onResult(ArrayList<ClassInfo> data) {
                        if (data.size() >= 0){
                            view.showClassInfos(data);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onDone() {

                    }
                });
    }

    // 从缓存中读取
    public ClassInfoList readCache() {
        ClassInfoList classInfoList = null;
        try {
            classInfoList = Paper.book().read("CACHE_CURRICULUM", new ClassInfoList(new ArrayList<>()));
        } catch (Throwable throwable) {}
        return classInfoList == null || classInfoList.getClassInfos().size() == 0 ? null : classInfoList;
    }
}
