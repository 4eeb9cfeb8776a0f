/*
 * Loads one official account and carries out the page's follow, notification and union-id requests
 * for SubscribePageFragment. Each request comes from ApiClient, is moved to the main thread by
 * RxSchedulers.mainThread, and ends in an ErrorSubscriber whose onResult, onFailure and onDone
 * callbacks update the view. start shows the bean given at construction or else loads the account
 * by id. A successful concern reloads the account so the view redraws the button and switch.
 * Switch requests post SignalEvent on the event bus, and each successful load posts ToggleEvent.
 */
package com.peldenix.tool.activity.SubscribePage;

import android.widget.Toast;

import com.peldenix.tool.R;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.SignalEvent;
import com.peldenix.tool.module.bus.event.ToggleEvent;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.module.internet.Model.Official.Official;
import com.peldenix.tool.module.internet.Model.Official.OfficialConcern;
import com.peldenix.tool.module.internet.Model.Official.OfficialInfo;
import com.peldenix.tool.module.internet.Model.Official.OfficialUnionId;
import com.peldenix.tool.module.internet.Model.Official.SubscribeMsg;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.internet.service.ApiClient;

class SubscribePagePresenter implements SubscribePageContract.Presenter {
    private SubscribePageContract.View view;
    private String officialId;
    private Official.OfficialCollectionBean officialBean;

    /**
     * With a bean, start shows it directly and no request is made until the user acts.
     */
    SubscribePagePresenter(SubscribePageContract.View view, Official.OfficialCollectionBean bean) {
        officialBean = bean;
        this.view = view;
        officialId = bean.getId();
        view.setPresenter(this);
    }

    /**
     * With only an id, officialBean stays null, so start loads the account from the server.
     */
    SubscribePagePresenter(SubscribePageContract.View view, String id) {
        this.view = view;
        this.view.setPresenter(this);
        officialId = id;
    }

    @Override
    public void start() {
        if (officialBean == null) {
            loadOfficial(officialId);
        } else {
            view.showOfficialInfo(officialBean);
        }
    }

    /**
     * On success the view is redrawn and a ToggleEvent is posted; on failure the error is only
     * logged and the view keeps what it showed.
     */
    public void loadOfficial(String id) {
        ApiClient.getInstance().fetchOfficialInfo(id)
                .compose(RxSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<OfficialInfo>(view.getContext()) {
                    @Override
                    public void onResult(OfficialInfo result) {
                        view.showOfficialInfo(result.getOfficial());
                        EventBusHolder.getBus().post(new ToggleEvent());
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

    @Override
    public void fetchUnionId(String officialId, final SubscribePageContract.UnionIdCallback unionIdCallback) {
        ApiClient.getInstance().fetchOfficialUnionId(officialId)
                .compose(RxSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<OfficialUnionId>(view.getContext()) {
                    @Override
                    public void onResult(OfficialUnionId result) {
                        // The callback runs only on success; a failure ends in the toast below, so
                        // the caller never hears of it.
                        unionIdCallback.onUnionId(result.getUnionId());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Toast.makeText(view.getContext(), "获取 Union ID 失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDone() {

                    }
                });

    }

    @Override
    public void updateSubscribeMsg(String officialId, final boolean notify) {
        // The switch stays disabled until the request ends (onDone or onFailure), so a second
        // toggle cannot start while a request is pending.
        view.setSwitchEnabled(false);
        ApiClient.getInstance().fetchSubscribeMsg(officialId)
                .compose(RxSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<SubscribeMsg>(view.getContext()) {
                    @Override
                    public void onDone() {
                        view.setSwitchEnabled(true);
                        EventBusHolder.getBus().post(new SignalEvent());
                    }

                    @Override
                    public void onResult(SubscribeMsg result) {
                        // A toast appears only when the returned action agrees with the requested
                        // state: action "true" with notify true shows set_can_get_msg, action
                        // "false" with notify false shows set_can_not_get_msg, and a mismatch
                        // shows nothing.
                        if (result.getAction().equals("true") && notify) {
                            Toast.makeText(view.getContext(), view.getContext().getString(R.string.set_can_get_msg), Toast.LENGTH_SHORT).show();
                        } else if (result.getAction().equals("false") && !notify) {
                            Toast.makeText(view.getContext(), view.getContext().getString(R.string.set_can_not_get_msg), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                        view.setSwitchEnabled(true);
                        EventBusHolder.getBus().post(new SignalEvent());
                    }
                });
    }

    @Override
    public void concern() {
        // Both constructors set officialId, so a page opened by id alone follows too.
        if (officialId != null) {
            // The button is re-enabled and the loading dialog hidden in onDone and onFailure, not
            // on success alone.
            ApiClient.getInstance().fetchOfficialConcern(officialId)
                    .compose(RxSchedulers.mainThread())
                    .subscribe(new ErrorSubscriber<OfficialConcern>(view.getContext()) {
                        @Override
                        public void onResult(OfficialConcern result) {
                            // Reloading redraws the button text, background and switch from the
                            // server's new state; the fragment's extrasInserted flag keeps the
                            // extra rows from doubling.
                            loadOfficial(officialId);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            t.printStackTrace();
                            Toast.makeText(view.getContext(), view.getContext().getResources().getString(R.string.focus_on_error), Toast.LENGTH_LONG).show();
                            view.hideLoading();
                            view.setConcernEnabled(true);
                        }

                        @Override
                        public void onDone() {
                            view.hideLoading();
                            view.setConcernEnabled(true);
                        }
                    });
        }
    }
}
