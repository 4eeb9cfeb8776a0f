/*
 * Attaches itself to the person info view on construction and does nothing on start.
 */
package com.peldenix.tool.activity.PersonInfo;

public class PersonInfoPresenter implements PersonInfoContract.Presenter {
    private PersonInfoContract.View view;

    public PersonInfoPresenter(PersonInfoContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
