/*
 * Runs the settings screen: three switches edit a shared settings model, two rows open other
 * screens through the router, and a logout row asks for confirmation before wiping stored user
 * state. Views are bound, and the switches and logout dialog body prepared, in onCreateView; the
 * click handlers depend on that having run. Confirmed logout clears preferences (keeping the app
 * version), the user session, a disk cache, the Paper store and the RxCache. It then opens the
 * login screen and closes this one.
 */
package com.peldenix.tool.activity.Setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.router.Routers;
import com.kyleduo.switchbutton.SwitchButton;
import com.peldenix.tool.R;
import com.peldenix.tool.activity.Setting.options.SettingFlags;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.info.SettingManager;
import com.peldenix.tool.module.File.FileCache;
import com.peldenix.tool.module.Paperdb.Paper;
import com.peldenix.tool.module.cache.CacheManager;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.utils.AppInfoUtil;
import com.peldenix.tool.utils.PreferenceUtils;
import com.peldenix.tool.utils.backpress.BackPressHandler;
import com.peldenix.tool.views.View.MaterialDialogBuilder;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

import java.io.IOException;

import rx.Subscriber;

public class SettingFragment extends Fragment implements SettingContract.View,BackPressHandler {

    @Bind(R.id.my_msg_title)
    TitleBar mTitleBar;
    @Bind(R.id.setting_get_new_msg_switch)
    SwitchButton getNewMessage;
    @Bind(R.id.setting_get_new_lib_msg_switch)
    SwitchButton getNewLibMessage;
    @Bind(R.id.setting_auto_update_application_switch)
    SwitchButton autoUpdateApplication;

    /**
     * Model taken from SettingManager in initSwitches; the switch listener writes into it
     * directly.
     */
    private SettingFlags settings;
    private SettingContract.Presenter presenter;
    /**
     * Dialog body inflated once in initLogoutDialog and reused each time the logout dialog opens.
     */
    private View logoutDialogView = null;

    public static SettingFragment newInstance() {
        Bundle args = new Bundle();

        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A view can have only one parent, so the reused body is first detached from any dialog it was
     * shown in before, then handed to a new builder.
     */
    @OnClick(R.id.setting_cancel)
    public void cancelLogin(View view) {
        final MaterialDialogBuilder builder = new MaterialDialogBuilder(getContext());
        if (logoutDialogView.getParent() != null) {
            ((ViewGroup) logoutDialogView.getParent()).removeView(logoutDialogView);
        }
        if (logoutDialogView != null)
            builder.setContentView(logoutDialogView);
        builder.setTitle(R.string.login_cancel).setAccentButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preferences are wiped, then the app version is written back, so that one value
                // survives logout.
                PreferenceUtils.clear(getContext());
                PreferenceUtils.put(getContext(), "VERSION", AppInfoUtil.getAppVersion(getContext()));

                UserSession.clear();
                clearCache();
                Paper.book().destroy();
                // The screen closes only after every RxCache entry is evicted. If eviction fails,
                // the error is printed and the dialog stays open.
                CacheManager.getInstance()
                        .getRxCache().evictAll()
                        .subscribe(new Subscriber<Void>() {
                            @Override
                            public void onCompleted() {
                                builder.dismiss();
                                openLogin();
                                getActivity().finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Void aVoid) {

                            }
                        });
            }
        }).setCanceledOnTouchOutside(true)
                .setLeftButtonRes(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        builder.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * One listener serves all three switches and picks the setting by the id of the switch that
     * changed; any other id is ignored.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.setting_get_new_msg_switch:
                    settings.setPushEnabled(isChecked);
                    break;
                case R.id.setting_get_new_lib_msg_switch:
                    settings.setLibPushEnabled(isChecked);
                    break;
                case R.id.setting_auto_update_application_switch:
                    settings.setAutoUpdateEnabled(isChecked);
                    break;
            }
        }
    };

    /**
     * Saved states are applied before the listener is attached, so loading them does not write
     * back through the listener; setCheckedImmediately also skips the toggle animation.
     */
    private void initSwitches() {
        settings = SettingManager.getInstance().getSettingModel();

        getNewMessage.setCheckedImmediately(settings.isPushEnabled());
        getNewLibMessage.setCheckedImmediately(settings.isLibPushEnabled());
        autoUpdateApplication.setCheckedImmediately(settings.isAutoUpdateEnabled());

        getNewMessage.setOnCheckedChangeListener(checkedChangeListener);
        getNewLibMessage.setOnCheckedChangeListener(checkedChangeListener);
        autoUpdateApplication.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Inflated with no parent so it can be added to a dialog later; the icon and message are set
     * once here.
     */
    private void initLogoutDialog() {
        logoutDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_style_xueban, null);
        ((ImageView) logoutDialogView.findViewById(R.id.dialog_style_xueban_icon)).setImageResource(R.mipmap.icon_logout_quit);
        ((TextView) logoutDialogView.findViewById(R.id.dialog_style_xueban_text)).setText(R.string.logout_dialog_message);
    }

    private void openLogin() {
        Routers.open(getContext(), RouteUrls.routerUrl("activity/CurrentLogin"));
    }

    /**
     * Opens the disk cache named CACHE and deletes it along with all of its entries.
     */
    private void clearCache() {
        com.jakewharton.disklrucache.DiskLruCache diskCache = FileCache.openDiskCache(getContext(), "CACHE");
        try {
            diskCache.delete();
        } catch (IOException e) {
            // a cache that cannot be cleared is left as it is
        }
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Saves the settings model through SettingManager, closes the activity and returns true to
     * report the call as handled.
     */
    @Override
    public boolean logout() {
        SettingManager.getInstance().save();
        getActivity().finish();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);

        // The back arrow calls onBackPressed, so it follows the same BackPressHelper path as the
        // device back key.
        mTitleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                getActivity().onBackPressed();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });

        // initSwitches reads the bound switches, so it must follow ButterKnife.bind.
        initSwitches();
        initLogoutDialog();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.setting_change_language)
    public void intentToChangeLanguage() {
        // The transition is set right after the router starts the screen, giving a slide in from
        // the right.
        Routers.open(getContext(), RouteUrls.routerUrl("activity/ChangeLanguage"));
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
    }

    @OnClick(R.id.setting_about)
    public void intentToSettingAbout() {
        // Same routing and transition as the language row, for the about screen.
        Routers.open(getContext(), RouteUrls.routerUrl("activity/AboutXueBan"));
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
    }
}
