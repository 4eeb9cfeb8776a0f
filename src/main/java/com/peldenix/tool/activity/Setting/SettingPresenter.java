/*
 * Settings presenter with no behaviour of its own: it registers itself with the view, and start
 * does nothing.
 */
package com.peldenix.tool.activity.Setting;

public class SettingPresenter implements SettingContract.Presenter{
    private SettingContract.View view;

    public SettingPresenter(SettingContract.View view){
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
