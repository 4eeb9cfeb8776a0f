/*
 * Shows the signed-in person's details under a title bar whose left button closes the activity.
 * onCreateView inflates and binds the layout, then shows cached person info or asks the presenter
 * to fetch it. The presenter later calls showPersonInfo with the result. The presenter must be set
 * before onCreateView runs, since loadUserInfo may call it.
 */
package com.peldenix.tool.activity.MyMessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.info.UserInfoManager;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

public class MyMessageFragment extends com.trello.rxlifecycle.components.support.RxFragment implements MyMessageContract.View {
    @Bind(R.id.my_msg_title)
    TitleBar mTitleBar;
    private MyMessageContract.Presenter presenter;
    @Override
    public com.trello.rxlifecycle.components.support.RxFragment getLifecycleProvider() {
        return this;
    }

    /**
     * showPersonInfo uses this to find its text views; it stays null until onCreateView runs.
     */
    private View rootView;
    public static MyMessageFragment newInstance() {
        Bundle args = new Bundle();
        MyMessageFragment fragment = new MyMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupTitleBar() {
        mTitleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
    }

    /**
     * Runs from onCreateView, after binding and title setup, so rootView is already set when
     * cached info is shown at once.
     */
    private void loadUserInfo() {
        PersonInfo personInfo = UserInfoManager.getInstance().getPersonInfo();
        // Cached info counts only if it has a real name. Otherwise the presenter is asked to fetch.
        if (personInfo != null && personInfo.getPersonInfo().getReal_name() != null) {
            showPersonInfo(personInfo);
        } else {
            presenter.fetchPersonInfo();
        }
    }
    @Override
    public void setPresenter(MyMessageContract.Presenter presenter) {
        this.presenter = presenter;
    }
    /**
     * Fills five text views from the nested info record. It needs rootView, so it works only after
     * onCreateView.
     */
    @Override
    public void showPersonInfo(PersonInfo personInfo) {
        ((TextView) rootView.findViewById(R.id.base_msg_name)).setText(personInfo.getPersonInfo().getReal_name());
        ((TextView) rootView.findViewById(R.id.base_msg_school_number)).setText(personInfo.getPersonInfo().getStudent_number());
        // The default school string is followed directly by the major, with no separator in
        // between.
        String schoolName = getString(R.string.default_school) + personInfo.getPersonInfo().getMajor();
        ((TextView) rootView.findViewById(R.id.base_msg_school)).setText(schoolName);
        ((TextView) rootView.findViewById(R.id.base_msg_college)).setText(personInfo.getPersonInfo().getDepartment());
        ((TextView) rootView.findViewById(R.id.base_msg_location)).setText(personInfo.getPersonInfo().getProvince());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_message, container, false);
        ButterKnife.bind(this, rootView);
        setupTitleBar();
        loadUserInfo();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's start runs on every resume; in MyMessagePresenter it does nothing.
        presenter.start();
    }
}
