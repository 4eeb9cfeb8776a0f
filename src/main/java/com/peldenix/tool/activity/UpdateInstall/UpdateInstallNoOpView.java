/*
 * Fills the UpdateInstallView slot with an onAttach that does nothing, and keeps the presenter it
 * was built with.
 */
package com.peldenix.tool.activity.UpdateInstall;

public class UpdateInstallNoOpView implements UpdateInstallContract.UpdateInstallView {
    UpdateInstallContract.UpdateInstallPresenter presenter;

    public UpdateInstallNoOpView(UpdateInstallContract.UpdateInstallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAttach() {

    }
}
