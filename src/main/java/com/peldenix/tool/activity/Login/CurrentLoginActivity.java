/*
 * Shows the account and password login screen and hands the credentials to a LoginContract
 * presenter that the constructor creates. A login starts from the button or from the password
 * field's go action. It disables the inputs, hides the keyboard and shows a loading dialog. The
 * presenter answers through onLoginResult, which passes the result to the dialog and re-enables
 * the inputs. When the dialog reports that it has finished, the index page opens and this activity
 * closes with a slide animation. A layout listener hides the header while the soft keyboard is up.
 */
package com.peldenix.tool.activity.Login;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.module.base.BaseRxActivity;
import com.peldenix.tool.utils.DrawableFactory;
import com.peldenix.tool.utils.KeyboardUtils;
import com.peldenix.tool.views.LoadCat.LoadingDialog;
import com.peldenix.tool.views.View.LoginEditText;
import com.peldenix.tool.views.View.LoginLayout;
import com.peldenix.tool.views.View.RightClickListener;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

@Router("activity/CurrentLogin")
public class CurrentLoginActivity extends BaseRxActivity implements LoginContract.LoginView {

    @Bind(R.id.login_with_xb_account)
    LoginEditText accountEdit;
    @Bind(R.id.login_with_xb_account_psw)
    LoginEditText pswEdit;
    @Bind(R.id.login_with_xb_account_login_button)
    Button loginButton;
    @Bind(R.id.login_title)
    TitleBar titleBar;
    @Bind(R.id.header_login)
    View infoHeader;
    @Bind(R.id.login_layout)
    LoginLayout allLayout;


    LoginContract.LoginPresenter presenter;
    private LoadingDialog loadingDialog;

    /**
     * The presenter is set before onCreate, so login() can use it from the first click.
     * LoginPresenterImpl keeps this activity as its view.
     */
    public CurrentLoginActivity() {
        setPresenter(new LoginPresenterImpl(this));
    }

    /**
     * 键盘是否打开;
     */
    private boolean isKeyboardVisible(View container) {
        Rect r = new Rect();
        container.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = container.getResources().getDisplayMetrics();
        // The root view's bottom minus the visible frame's bottom is the height the keyboard
        // covers, and it is compared with 100dp in pixels. Example: density 3 gives a 300px
        // threshold. A root bottom of 2000 with a visible bottom of 1200 gives 800, so the
        // keyboard counts as open.
        int heightDiff = container.getBottom() - r.bottom;
        return heightDiff > (100 * metrics.density); // 100dp
    }

    private void initViews() {
        //初始化按钮
        loginButton.setBackgroundDrawable(DrawableFactory.createRoundedSelectorDrawable(this, R.color.send_msg_button_unpressed, R.color.send_msg_button_pressed, 3));

        // One dialog instance serves every login attempt. Its finish callback opens the index page
        // first and then closes this screen.
        loadingDialog = new LoadingDialog();
        loadingDialog.setListener(new LoadingDialog.LoadingDialogListener() {
            @Override
            public void onFinish() {
                openIndexPage();
                closeWithAnimation();
            }
        });

        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                // The left title button acts like back: the task moves to the background and this
                // activity is not finished.
                moveTaskToBack(true);
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });

        accountEdit.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        accountEdit.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME next action or a hardware Enter key moves focus to the password
                // field. Returning true consumes the event, so the editor does nothing more with
                // it.
                if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    pswEdit.getEditText().requestFocus();
                    pswEdit.getEditText().requestFocusFromTouch();
                    return true;
                }
                return false;
            }
        });

        pswEdit.getEditText().setImeOptions(EditorInfo.IME_ACTION_GO);

        pswEdit.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    login();
                }
                // false is returned even after login() runs, so the editor's own handling of the
                // action still happens.
                return false;
            }
        });

        // The account field's right button clears the password field's text.
        accountEdit.setRightButtonListener(new RightClickListener() {
            @Override
            public void onRightClick(EditText editText) {
                pswEdit.clearText();
            }
        });

        allLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                /** 当键盘弹出隐藏header处布局
                 */
                if (isKeyboardVisible(allLayout.getRootView())) {
                    infoHeader.setVisibility(View.GONE);
                } else {
                    infoHeader.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public CurrentLoginActivity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.login_with_xb_account_login_button)
    public void login() {
        // Both fields must be non-empty; otherwise a toast appears and the inputs stay enabled.
        // The inputs are disabled before the request so that no second login starts from them
        // while one is pending.
        if (!accountEdit.isEmpty() && !pswEdit.isEmpty()) {
            disableInputs();
            KeyboardUtils.hideKeyboard(this);
            showLoading();
            presenter.performLogin(accountEdit.getText(), pswEdit.getText());

        } else {
            Toast.makeText(this, R.string.input_can_not_be_empty, Toast.LENGTH_SHORT).show();
            enableInputs();
        }
    }

    @Override
    public void onLoginResult(boolean success) {
        // The result goes to the dialog first. Re-enabling the inputs afterwards lets the user
        // retry after a failure.
        loadingDialog.dismissWithResult(success);
        enableInputs();
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    public void showLoading() {
        loadingDialog.show(getSupportFragmentManager(), "Loading");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_login);
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * 关闭此页面并加上自定义动画;
     */
    public void closeWithAnimation() {
        finish();
        // The transition is set right after finish so that it replaces the default exit animation.
        overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
    }

    @Override
    public boolean isTouchInterceptEnabled() {
        return false;
    }

    /**
     * 恢复界面可输入状态;
     */
    @Override
    public void enableInputs() {
        accountEdit.getEditText().setEnabled(true);
        pswEdit.getEditText().setEnabled(true);
        loginButton.setEnabled(true);
    }

    public void disableInputs() {
        accountEdit.getEditText().setEnabled(false);
        pswEdit.getEditText().setEnabled(false);
        loginButton.setEnabled(false);
    }


    /**
     * 跳转到首页；
     */
    public void openIndexPage() {
        Routers.open(getContext(), RouteUrls.routerUrl("activity/IndexPage"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume is forwarded to the presenter, and LoginPresenterImpl does nothing with it.
        if (presenter != null) {
            presenter.onResume();
        }
    }


}
