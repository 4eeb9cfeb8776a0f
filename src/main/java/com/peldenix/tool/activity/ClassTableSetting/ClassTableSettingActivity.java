package com.peldenix.tool.activity.ClassTableSetting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.jakewharton.rxbinding.view.RxView;
import com.peldenix.tool.R;
import com.peldenix.tool.activity.ClipClassTableBG.ClipClassTableBGActivity;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.module.base.BaseRxActivity;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.CloseEvent;
import com.peldenix.tool.module.bus.event.TextEvent;
import com.peldenix.tool.utils.BackgroundManager;
import com.peldenix.tool.utils.DensityUtils;
import com.peldenix.tool.utils.PreferenceUtils;
import com.peldenix.tool.utils.logger.Logger;
import com.peldenix.tool.views.LoadCat.LoadingDialog;
import com.peldenix.tool.views.View.MaterialDialogBuilder;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

@Router("activity/ClassTableSetting")
public class ClassTableSettingActivity extends BaseRxActivity implements ClassTableSettingContract.View {

    private ClassTableSettingContract.Presenter presenter;
    private MaterialDialogBuilder dialog; // 确定弹框
    private LoadingDialog loadingView;

    private TitleBar.OnTitleClickListener titleBarListener = new TitleBar.OnTitleClickListener() {

        @Override
        public void onLeftClick() {
            finish();
        }

        @Override
        public void onTitleClick() {

        }

        @Override
        public void onRightClick() {

        }

    };

    public ClassTableSettingActivity() {
        setPresenter(new ClassTableSettingPresenter(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_table_setting);
        ButterKnife.bind(this);
        EventBusHolder.getBus().register(this);

        adjustLayoutMargins();
        initTitleBar();

    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.class_table_setting_title_bar);
        titleBar.setOnTitleClickListener(titleBarListener);
        loadingView = new LoadingDialog();
    }

    private void adjustLayoutMargins() {

        LinearLayout autoImport = (LinearLayout) findViewById(R.id.class_table_setting_auto_import_layout);
        LinearLayout scanImport = (LinearLayout) findViewById(R.id.class_table_setting_scan_import_layout);

        RelativeLayout.LayoutParams autoImportLayoutParams = (RelativeLayout.LayoutParams) autoImport.getLayoutParams();
        RelativeLayout.LayoutParams scanImportLayoutParams = (RelativeLayout.LayoutParams) scanImport.getLayoutParams();

        // (screenWidth - imageWidth * 3) * 0.46 / 2
        final int width = (int) ((getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(this, 74.0F) * 3) * 0.46) / 2;
        scanImportLayoutParams.rightMargin = autoImportLayoutParams.leftMargin = width;

        autoImport.setLayoutParams(autoImportLayoutParams);
        scanImport.setLayoutParams(scanImportLayoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHolder.getBus().unregister(this);
    }

    @OnClick(R.id.class_table_setting_auto_import)
    public void startToAutoImportClassTable() {

        View v = LayoutInflater.from(this).inflate(R.layout.auto_import_class_table_inter_layout, null);
        dialog = new MaterialDialogBuilder(this)
                .setTitle(R.string.import_new_term_class_table)
                .setContentView(v)
                .setLeftButtonRes(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setAccentButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusHolder.getBus().post(new CloseEvent());
                        exitActivity();
                        dialog.dismiss();
                    }
                });
        dialog.show();

    }

    public void exitActivity() {
        finish();
    }

    @OnClick(R.id.class_table_setting_hand_import)
    public void intentToManualAddClass() {
        Routers.open(getContext(), RouteUrls.routerUrl("activity/ManualAddClass"));
        // 转场動畫
        overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
    }

    @OnClick(R.id.class_table_setting_scan_import)
    public void intentToScanImport() {
        Routers.open(getContext(), RouteUrls.routerUrl("activity/ScanQR"));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick(R.id.class_table_add_class_change_week)
    public void changeCurWeek() {
        Routers.open(getContext(), RouteUrls.routerUrl("activity/ChangeWeek"));
    }

    @OnClick(R.id.class_table_add_class_change_term)
    public void changeLocalTerm() {
        Toast.makeText(this, "本功能暂不开放", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.class_table_reset_background)
    public void resetClassTableBackground(View view) {
        BackgroundManager.getInstance(getContext()).reset();
        exitActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            RxView.clicks(findViewById(R.id.class_table_setting_change_background))
                    .compose(RxPermissions.getInstance(getContext())
                            .ensure(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}))
                    .compose(bindToLifecycle())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(getContext(), "请求存储读取权限失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                openSelectPage();
                            } else {
                                Toast.makeText(getContext(), "无法获取存储权限，请在应用设置处设置", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            RxView.clicks(findViewById(R.id.class_table_setting_change_background))
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(getContext(), "请求存储读取权限失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Void aVoid) {
                            openSelectPage();
                        }
                    });
        }
    }

    public void openSelectPage() {

        Routers.open(getContext(), RouteUrls.routerUrl("activity/Select"));
        overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);

    }

    // 结束动画
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    /**
     * 开启裁剪页面
     */
    @Subscribe
    public void onEvent(TextEvent textEvent) {
        Logger.log(textEvent.getText());

        int screenWidth = PreferenceUtils.getInt(getContext(), "CLASS_TABLE_WIDTH", -1);
        int screenHeight = PreferenceUtils.getInt(getContext(), "CLASS_TABLE_HEIGHT", -1);

        float aspectRatio = screenHeight != -1 && screenWidth != -1 ? 1.0f * screenHeight / screenWidth : 1.0f;
        Intent intent = new Intent(getContext(), ClipClassTableBGActivity.class);
        intent.putExtra("ASPECT_RATIO", aspectRatio);
        intent.putExtra("url", textEvent.getText());
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
    }

    @Override
    public void setPresenter(ClassTableSettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
