/*
 * Pairs the profile screen's view and presenter types; neither interface adds methods beyond its
 * base.
 */
package com.peldenix.tool.activity.MineMsg;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

public class MineMsgContract {
    interface MineMsgPresenter extends BasePresenter{

    }

    interface MineMsgView extends BaseView<MineMsgPresenter>{

    }
}
