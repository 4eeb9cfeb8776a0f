/*
 * Pairs a composed post with a callback that arrives as a sticky bus event, in either order.
 * sendPost stores the message, and onReceivedCallback stores the callback. Whichever of the two
 * comes second sends the message as JSON to the callback, clears both and closes the view. The
 * constructor registers on the bus and stop unregisters, so events arrive only between those two
 * calls.
 */
package com.peldenix.tool.activity.SendPost;

import com.github.means88.jsbridge.CallBackFunction;
import com.peldenix.tool.activity.WebPage.bridge.BridgeEvents;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.internet.json.JsonUtil;
import com.peldenix.tool.node.Message;
import com.peldenix.tool.utils.logger.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendPostPresenter  implements SendPostContract.SendPostContractPresenter {
    private SendPostContract.SendPostContractView view;
    private CallBackFunction callback;
    private Message message;



    public SendPostPresenter(SendPostContract.SendPostContractView view) {
        Logger.debug("register eventbus");
        EventBusHolder.getBus().register(this);
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Called only when both fields are set. Clearing them means another send needs both a new
     * message and a new callback.
     */
    private void sendCallbackToJs(){
        callback.onCallBack(JsonUtil.toJson(message));
        message=null;
        callback=null;
        view.closeView();
    }


    @Override
    public void start() {

    }

    @Override
    public void sendPost(String content, boolean useDelay) {
        Logger.debug("send message");
        message=new Message(content,useDelay);
        if (callback!=null){
            sendCallbackToJs();
        }
    }

    @Override
    public void stop(){
        EventBusHolder.getBus().unregister(this);
    }
    /**
     * Because the event is sticky, a callback posted before this presenter registered is still
     * delivered on registration, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceivedCallback(BridgeEvents.CallbackEvent event){
        Logger.debug("receive callback");
        this.callback=event.getCallback();
        if (message!=null){
            sendCallbackToJs();
        }
    }

}
