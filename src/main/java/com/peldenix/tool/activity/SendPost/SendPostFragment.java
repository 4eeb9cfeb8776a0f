/*
 * Shows a text box for a post, a title bar and a delay switch. The right title button checks the
 * text length, shows a loading dialog and, after a delay, hands the text and switch state to the
 * presenter. The left button closes the screen. The presenter calls closeView once it holds both
 * the post and a callback to answer.
 */
package com.peldenix.tool.activity.SendPost;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.peldenix.tool.R;
import com.peldenix.tool.views.LoadCat.LoadingDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

public class SendPostFragment extends Fragment implements SendPostContract.SendPostContractView{

    @Bind(R.id.send_msg_edit)
    MaterialEditText msgEditText;
    @Bind(R.id.send_msg_title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.sb_use_delay)
    SwitchButton mSwitchButton;

    private SendPostContract.SendPostContractPresenter presenter;
    LoadingDialog loadingDialog;
    /**
     * The send scheduled on the text box, kept so that a later tap can remove it before scheduling
     * its own.
     */
    private Runnable pendingSend;

    public static SendPostFragment newInstance() {

        Bundle args = new Bundle();

        SendPostFragment fragment = new SendPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(){
        loadingDialog=new LoadingDialog();
        mTitleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {
                sendMessage();
            }

            @Override
            public void onTitleClick() {

            }
        });
        // Colours the right title button, which acts as the send button.
        mTitleBar.getRightButton().setTextColor(getResources().getColor(R.color.post_color));

    }

    @Override
    public void closeView() {
        getActivity().finish();
    }

    @Override
    public void setPresenter(SendPostContract.SendPostContractPresenter presenter) {
        this.presenter=presenter;
    }

    public void sendMessage(){
        // Accepts 1 to 140 characters as counted by String.length. At 141 the over-limit toast
        // shows, and at 0 the empty-input toast shows.
        if (msgEditText.getText().toString().length()>140){
            Toast.makeText(getActivity(), "文字超过限制", Toast.LENGTH_SHORT).show();
        }
        else if (msgEditText.getText().toString().length()==0){
            Toast.makeText(getActivity(), "不能空输入哦", Toast.LENGTH_SHORT).show();
        }
        else {
            showLoading();
            // Sending starts 2000 ms after the loading dialog shows. Text and switch are read when
            // the delay ends, not at the tap. A second tap before then replaces the pending send,
            // and a screen closed before then sends nothing.
            msgEditText.removeCallbacks(pendingSend);
            pendingSend = new Runnable() {
                @Override
                public void run() {
                    // msgEditText becomes null once unbind has run in onDestroy, and that is how a
                    // closed screen skips the send.
                    if (msgEditText != null) {
                        presenter.sendPost(msgEditText.getText().toString(),mSwitchButton.isChecked());
                    }
                }
            };
            msgEditText.postDelayed(pendingSend,2000);
        }
    }



    public void showLoading(){
        // Shows the dialog only when it is not already visible, so repeated taps do not show it
        // again.
        if (!loadingDialog.isVisible()){
            loadingDialog.show(getFragmentManager(),"");
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_send_msg,container,false);
        // Binding must come before initViews, because initViews uses the bound title bar.
        ButterKnife.bind(this,view);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Takes the presenter off the event bus before the view fields are cleared.
        presenter.stop();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // start is skipped while no presenter has been set.
        if (presenter!=null){
            presenter.start();
        }
    }
}
