/*
 * Declares what the manual class screen and its presenter exchange. The presenter saves a class
 * and tracks the class time items added and removed on screen; the view adds nothing beyond
 * BaseView.
 */
package com.peldenix.tool.activity.ManualAddClass;

import com.peldenix.tool.node.ManualClass;
import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;
import com.peldenix.tool.views.View.ClassItemView;

public class ManualAddClassContract {

    interface ManualAddClassPresenter extends BasePresenter {
        void saveClass(ManualClass mc);

        void addClassTimeView(ClassItemView view);

        void removeClassTimeView(ClassItemView view);
    }

    interface ManualAddClassView extends BaseView<ManualAddClassPresenter> {

    }
}
