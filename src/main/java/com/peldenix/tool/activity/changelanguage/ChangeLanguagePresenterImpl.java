/*
 * Registers itself with the given view through setPresenter in its constructor; start does
 * nothing, since the fragment handles selection itself.
 */
package com.peldenix.tool.activity.changelanguage;

/**
 * Change Language 包的 Presenter
 *
 */

class ChangeLanguagePresenterImpl implements ChangeLanguageContract.ChangeLanguagePresenter {

    private ChangeLanguageContract.ChangeLanguageView view ;

    ChangeLanguagePresenterImpl(ChangeLanguageContract.ChangeLanguageView view){
        this.view = view ;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
