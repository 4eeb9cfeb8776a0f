/*
 * Sends the library password to the server and turns the reply into view calls. The constructor
 * registers the presenter with the view, so creating it is enough to connect the two. setPassword
 * binds the request to the view's lifecycle and applies the app's scheduler transform. It then
 * reports a non-null result as success and a LibPswErrorException as a wrong password.
 */
package com.peldenix.tool.activity.SetLibPsw;

import com.peldenix.tool.module.internet.Exception.LibPswErrorException;
import com.peldenix.tool.module.internet.Model.SetLibPsw;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.module.rx.RxSchedulers;

public class SetLibPswPresenter implements SetLibPswContract.Presenter {
    private SetLibPswContract.View view;

    public SetLibPswPresenter(SetLibPswContract.View view){
        this.view=view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void setPassword(String password) {
        // The lifecycle binding is composed first so that unsubscribing follows the fragment, and
        // the app's scheduler transform is applied after it.
        ApiClient.getInstance().setLibPassword(password)
                .compose(view.getLifecycleProvider().bindToLifecycle())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorSubscriber<SetLibPsw>(view.getContext()) {
                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onResult(SetLibPsw data) {
                        // A null result calls no view method, so the screen stays open with no
                        // message.
                        if (data!=null){
                            view.showSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Failures of any other type get no handling in this method.
                        if(throwable instanceof LibPswErrorException){
                            view.showPasswordError();
                        }
                    }
                });
    }
}
