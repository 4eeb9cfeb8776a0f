/*
 * Pairs the language screen's view and presenter; both add nothing to the shared base interfaces.
 */
package com.peldenix.tool.activity.changelanguage;

import com.peldenix.tool.utils.mvp.BasePresenter;
import com.peldenix.tool.utils.mvp.BaseView;

/**
 * Change Language 包的契约类
 *
 */

class ChangeLanguageContract {

    interface ChangeLanguageView extends BaseView<ChangeLanguagePresenter>{

    }

    interface ChangeLanguagePresenter extends BasePresenter{

    }
}
