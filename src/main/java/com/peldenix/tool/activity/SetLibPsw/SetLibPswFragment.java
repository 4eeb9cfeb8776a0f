/*
 * Shows the library-password form and passes a non-empty password to the presenter, either from
 * the button or from the keyboard's done or enter key. The presenter is injected through
 * setPresenter after the fragment exists, and onStart calls its start only once that has happened.
 * On success the fragment posts an empty event on the app bus, shows a toast and closes the
 * activity; a wrong password only shows a toast. The fragment also acts as the lifecycle provider
 * that ties the presenter's request to this screen.
 */
package com.peldenix.tool.activity.SetLibPsw;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldenix.tool.R;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.EmptyEvent;
import com.peldenix.tool.views.View.LoginEditText;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

public class SetLibPswFragment extends com.trello.rxlifecycle.components.support.RxFragment implements SetLibPswContract.View {
    /**
     * Set by the presenter's constructor through setPresenter.
     */
    private SetLibPswContract.Presenter presenter;

    @Bind(R.id.set_lib_psw_edit)
    LoginEditText setLibPswEdit;
    @Bind(R.id.set_missing_psw_title)
    TitleBar mTitleBar;

    /**
     * The argument bundle is empty; the fragment carries no start-up data.
     */
    public static SetLibPswFragment newInstance() {
        Bundle args = new Bundle();

        SetLibPswFragment fragment = new SetLibPswFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the bound views, so it runs in onCreateView after ButterKnife.bind.
     */
    private void setupListeners() {
        mTitleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                // The title bar's left button closes the hosting activity without submitting
                // anything.
                getActivity().finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });

        // Requesting the done action makes the keyboard send IME_ACTION_DONE, which the listener
        // below turns into a submit.
        setLibPswEdit.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        setLibPswEdit.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's done action submits once; a hardware enter key is handled in the
                // next branch.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setLibPsw(v);
                    handled = true;
                } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Enter comes as key down and key up; only the down submits.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        setLibPsw(v);
                    }
                    // Both enter events are consumed, the up as well as the down, so neither
                    // reaches other handlers.
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void showPasswordError() {
        Toast.makeText(getActivity(),"图书馆密码错误",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(SetLibPswContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSuccess() {
        // Posted before the activity finishes so bus subscribers are notified; the event itself
        // carries no data.
        EventBusHolder.getBus().post(new EmptyEvent());
        Toast.makeText(getActivity(),"图书馆密码设置成功",Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @Override
    public com.trello.rxlifecycle.components.support.RxFragment getLifecycleProvider() {
        // The fragment extends RxFragment, so it returns itself. bindToLifecycle on it
        // unsubscribes at the event opposite to the current one; for a tap on a resumed screen,
        // that is pause.
        return this;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_lib_psw, container, false);
        ButterKnife.bind(this, view);

        setupListeners();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here, not in onDestroyView, keeps the view fields set until the fragment
        // itself is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null)
            presenter.start();
    }

    /**
     * Empty text shows a prompt toast and sends nothing. Any other text, even only spaces such as
     * "   ", is not equal to "" and goes to the presenter.
     */
    @OnClick(R.id.set_lib_psw_button)
    public void setLibPsw(View view){
        String password=setLibPswEdit.getText();
        if(password.equals("")){
            Toast.makeText(getActivity(),"请输入密码",Toast.LENGTH_SHORT).show();
        }else {
            presenter.setPassword(password);
        }
    }
}
