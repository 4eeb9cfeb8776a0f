/*
 * Pairs the file-category view with its presenter; neither interface adds members to its base
 * type.
 */
package com.peldenix.tool.activity.MyFile.fragment.file;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

class FileContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
