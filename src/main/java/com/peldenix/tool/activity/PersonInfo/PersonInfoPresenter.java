package com.peldenix.tool.activity.PersonInfo;

public class PersonInfoPresenter implements PersonInfoContract.Presenter {
    private PersonInfoContract.View2 view;

    /**
     * Sets itself as the view's presenter. start does nothing.
     */
    public PersonInfoPresenter(PersonInfoContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }
}
