/*
 * Loads people of one social type from the cache manager on a background scheduler and pushes them
 * to the view. The type picks one of two cache sources, and the sex filter and a fixed page size
 * go with every request. A forced load evicts the cached reply first.
 */
package com.peldenix.tool.activity.Social;

import com.peldenix.tool.module.cache.CacheManager;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.module.internet.Model.SocialPeopleInfo;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.utils.logger.Logger;

import io.rx_cache.Reply;

import rx.Observable;

public class SocialPresenterImpl implements SocialContract.Presenter {

    private SocialContract.View view;

    private String type;

    /**
     * Starts at 2, the value the fragment sends for no sex filter.
     */
    private int sex = 2;
    private int pageSize = 15;

    public SocialPresenterImpl(SocialContract.View view, String type) {
        Logger.log("tp constructor");
        this.view = view;
        // Hands itself to the view here, so the view can call back as soon as it is built.
        this.view.setPresenter(this);
        this.type = type;
    }

    @Override
    public void start() {
        Logger.log("tp start");
        // The first load shows the spinner and may use the cached reply.
        view.showLoading();
        loadData(false);
    }

    @Override
    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public void loadData(boolean evictProvidedCache) {
        Logger.log("load townee network");
        Observable<Reply<SocialPeopleInfo>> reply;
        switch (type) {
            case "townee":
                reply = CacheManager.getInstance().getSocialPeople(sex,pageSize,evictProvidedCache);
                break;
            case "classmate":
                reply = CacheManager.getInstance().getSocialPeopleAlternate(sex,pageSize,evictProvidedCache);
                break;
            default:
                // Any type other than these two fails at once, before a request starts.
                throw new RuntimeException("type of social not exist");
        }
        reply.compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorSubscriber<Reply<SocialPeopleInfo>>(view.getContext()){
                    @Override
                    public void onDone() {
                        // Marks the view as loaded so its onStart does not call start again.
                        view.setLoadComplete(true);
                        Logger.log("load townee network complete");
                    }

                    @Override
                    public void onResult(Reply<SocialPeopleInfo> socialPeopleInfoReply) {
                        Logger.log("load townee network next");
                        view.showPeople(socialPeopleInfoReply.getData().getPeople());
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logger.log("load townee network error");
                        // A failure still stops the spinner, but it leaves the list as it was.
                        view.hideLoading();
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public String getType() {
        return type;
    }
}
