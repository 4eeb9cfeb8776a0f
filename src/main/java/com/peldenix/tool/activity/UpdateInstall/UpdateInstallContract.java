package com.peldenix.tool.activity.UpdateInstall;

import com.peldenix.tool.utils.base.BasePresenter;
import com.peldenix.tool.utils.base.BaseView;

public class UpdateInstallContract {
    interface UpdateInstallView extends BasePresenter {

    }

    interface UpdateInstallPresenter extends BaseView<UpdateInstallView> {

    }
}
