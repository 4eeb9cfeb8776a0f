/*
 * Pairs two interfaces: UpdateInstallPresenter is a BaseView typed on UpdateInstallView, which
 * extends BasePresenter.
 */
package com.peldenix.tool.activity.UpdateInstall;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

public class UpdateInstallContract {
    interface UpdateInstallView extends BasePresenter {

    }

    interface UpdateInstallPresenter extends BaseView<UpdateInstallView> {

    }
}
