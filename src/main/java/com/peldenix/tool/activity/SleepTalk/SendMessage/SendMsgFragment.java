/*
 * Shows the message form: a text box, a delay switch and a title bar whose right button submits.
 * Submitting checks the length, shows a loading dialog and, after a delay, hands the text and
 * switch state to the presenter, which later calls dismissLoading and finishActivity back on this
 * view. The loading dialog is made while the view is created, so submitting, showing and
 * dismissing all depend on onCreateView having run.
 */
package com.peldenix.tool.activity.SleepTalk.SendMessage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.peldenix.tool.R;
import com.peldenix.tool.views.LoadCat.LoadingDialog;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.trello.rxlifecycle.components.support.RxFragment;

public class SendMsgFragment extends RxFragment implements SendMsgContract.SendMsgView {
    @Bind(R.id.send_msg_title_bar)
    TitleBar mTitleBar;

    @Bind(R.id.send_msg_edit)
    MaterialEditText msgEditText;

    @Bind(R.id.sb_use_delay)
    SwitchButton mSwitchButton;

    private SendMsgContract.SendMsgPresenter presenter;

    LoadingDialog loadingDialog;

    /**
     * Holds the last scheduled send so that a later tap can cancel it before posting a new one.
     */
    private Runnable pendingSend;

    public SendMsgFragment() {

    }

    public static SendMsgFragment newInstance() {
        Bundle args = new Bundle();
        SendMsgFragment fragment = new SendMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initTitleBar() {
        loadingDialog = new LoadingDialog();

        mTitleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {
                submitMessage();
            }

            @Override
            public void onTitleClick() {

            }
        });

        mTitleBar.getRightButton().setTextColor(getResources().getColor(R.color.post_color));
    }

    @Override
    public RxFragment getLifecycleProvider() {
        return this;
    }

    @Override
    public void setPresenter(SendMsgContract.SendMsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    public void submitMessage() {
        // Only length is checked: 140 characters pass and 141 are refused, and text made only of
        // spaces counts as non-empty.
        if (msgEditText.getText().toString().length() > 140) {
            Toast.makeText(getActivity(), "文字超过限制", Toast.LENGTH_SHORT).show();
        } else if (msgEditText.getText().toString().length() == 0){
            Toast.makeText(getActivity(), "不能空输入哦", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog stays up through the wait and until the presenter reports back.
            showLoading();

            // Text and switch are read when this runs, 2000 ms after the check, not at the moment
            // of the tap. A second tap before then replaces the pending send, and a screen closed
            // before then sends nothing.
            msgEditText.removeCallbacks(pendingSend);
            pendingSend = new Runnable() {
                @Override
                public void run() {
                    // The field is set to null by ButterKnife.unbind in onDestroy, which is how a
                    // destroyed screen is detected here.
                    if (msgEditText != null) {
                        presenter.sendMessage(msgEditText.getText().toString(), mSwitchButton.isChecked());
                    }
                }
            };
            msgEditText.postDelayed(pendingSend, 2000);
        }
    }

    public void showLoading() {
        // Skipping when already visible keeps repeated taps from showing the dialog twice.
        if (!loadingDialog.isVisible()) {
            loadingDialog.show(getFragmentManager(), "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_msg, container, false);
        ButterKnife.bind(this, view);

        initTitleBar();

        return view;
    }

    @Override
    public void onDestroy() {
        // This runs in onDestroy rather than onDestroyView, so the fields stay set while the
        // fragment itself lives.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The presenter arrives through setPresenter; until then there is nothing to start.
        if (presenter != null) {
            presenter.start();
        }
    }
}
