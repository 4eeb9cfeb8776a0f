package com.peldenix.tool.activity.ClassTableSetting;

public class ClassTableSettingPresenter implements ClassTableSettingContract.Presenter {

    private ClassTableSettingContract.View2 view;

    public ClassTableSettingPresenter(ClassTableSettingContract.View2 view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

}
