/*
 * Declares the presenter and view interfaces that link the find page and its presenter to each
 * other.
 */
package com.peldenix.tool.fragment.IndexPageFragment.Find;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

public class FindContract {
    public interface FindPresenter extends BasePresenter {
    }
    public interface FindView extends BaseView<FindPresenter> {
    }
}
