/*
 * Pairs a composer view that can close itself with a presenter that takes the post text and delay
 * choice and must be stopped when done.
 */
package com.peldenix.tool.activity.SendPost;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

public class SendPostContract {
    interface SendPostContractView  extends BaseView<SendPostContractPresenter> {
        void closeView();
    }

    interface SendPostContractPresenter extends BasePresenter {
         void sendPost(String content, boolean useDelay);
         void stop();
    }
}
