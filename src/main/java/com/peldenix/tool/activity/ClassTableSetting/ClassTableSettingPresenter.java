package com.peldenix.tool.activity.ClassTableSetting;

public class ClassTableSettingPresenter implements ClassTableSettingContract.Presenter {

    private ClassTableSettingContract.View view;

    public ClassTableSettingPresenter(ClassTableSettingContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

}
