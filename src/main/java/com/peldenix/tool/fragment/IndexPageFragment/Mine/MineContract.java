/*
 * Declares the presenter and view interfaces that pair the mine page with its presenter through
 * BaseView.
 */
package com.peldenix.tool.fragment.IndexPageFragment.Mine;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

public class MineContract {

    public interface MinePresenter extends BasePresenter {

    }

    public interface MineView extends BaseView<MinePresenter> {

    }
}
