/*
 * Runs the about screen: it shows the installed version name, closes the host activity from the
 * title bar's left button, and handles four taps. The update tap fetches an Update on an IO thread
 * and observes it on the main thread. It opens UpdateInstallActivity when the server flags an
 * update with a higher version code than the installed one, and shows a toast otherwise. The other
 * taps open the store listing, route to the user agreement, or burst particles from the logo.
 * Views are bound in onCreateView and released in onDestroy, together with the pending update
 * request.
 */
package com.peldenix.tool.activity.AboutXueBan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;
import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.activity.UpdateInstall.UpdateInstallActivity;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.node.Update;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the contract's View interface, which extends BaseView, so this fragment is the
 * view side and receives the Presenter object through setPresenter.
 */
public class AboutXueBanFragment extends Fragment implements AboutXueBanContract.View {

    @Bind(R.id.about_xueban_title_bar)
    TitleBar titleBar;

    @Bind(R.id.about_xueban_version_code)
    TextView versionNameText;

    /**
     * Set by AboutXueBanPresenter's constructor through setPresenter.
     */
    private AboutXueBanContract.Presenter presenter;
    /** The running update check, dropped when the fragment goes away. */
    private Subscription updateCheck;

    public AboutXueBanFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments start as an empty Bundle because the screen takes no parameters.
     */
    public static AboutXueBanFragment newInstance() {
        Bundle bundle = new Bundle();
        AboutXueBanFragment fragment = new AboutXueBanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    private static int getVersionCode(Context context) {
        // Stays 0 if the package lookup fails, so any positive server version code then counts as
        // newer.
        int versionCode = 0;
        try {

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * A failed request shows the network error toast; onCompleted does nothing.
     */
    private void checkUpdate() {
        // Each call replaces updateCheck, so onDestroy cancels only the most recent request.
        updateCheck = ApiClient
                .getInstance()
                .getUserService()
                .checkUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Update>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every request failure, whatever its cause, shows the same network error
                        // toast.
                        Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Update update) {
                        // Only a non-null Update with isUpdate equal to 1 and a server version
                        // code above the installed one opens the installer. For example, installed
                        // 12 with server 13 opens it, while installed 13 with server 13, an
                        // isUpdate of 0, or a null Update each show the no-new-version toast.
                        if (update != null) {
                            if (update.isUpdate == 1) {
                                if (getVersionCode(getContext()) < update.versionCode) {
                                    Intent intent = new Intent(getContext(), UpdateInstallActivity.class);
                                    // The whole Update object is passed to UpdateInstallActivity
                                    // under the key CHECK_UPDATE.
                                    intent.putExtra("CHECK_UPDATE", update);
                                    getContext().startActivity(intent);
                                } else {
                                    Toast.makeText(getContext(), R.string.no_new_version, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getContext(), R.string.no_new_version, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), R.string.no_new_version, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 获取版本名
     * @return 当前应用的版本名
     */
    private static String getVersionName(Context context) {


        // Returned only when the package lookup fails; otherwise the installed versionName
        // replaces it.
        String versionName = "3.0.2";

        try {

            PackageInfo packageInfo = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionName;
    }


    @Override
    public void setPresenter(AboutXueBanContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.give_mark})
    public void giveMark() {
        // Builds the store link from the running package name, so the listing matches whichever
        // package is installed. FLAG_ACTIVITY_NEW_TASK starts the store in its own task.
        Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_about_xueban, container, false);
        // Fields marked with Bind stay null until this call, so it must come before the uses
        // below.
        ButterKnife.bind(this, view);

        // Prefixes the name with v, so a versionName of 2.1 shows as v2.1.
        versionNameText.setText("v" + getVersionName(getContext()));

        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                // Finishing the activity also runs the slide-out animation in
                // AboutXueBanActivity.finish.
                getActivity().finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops a pending update check from showing a toast or starting an activity
        // after the fragment is destroyed.
        ButterKnife.unbind(this);
        if (updateCheck != null) {
            updateCheck.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick({R.id.about_xueban_logo})
    public void showGift(View v) {
        // Holds up to 10 particles drawn with the emoji drawable, each living 3000 ms, and oneShot
        // emits 10 of them at once from the logo view. Speeds fall within plus or minus 0.1 on
        // both axes, and a small acceleration at 90 degrees pulls them downward. Each particle
        // starts at a random angle, spins at 120 degrees per second, scales from 0 to 1.5 over its
        // first 1500 ms, and fades during its last 2000 ms.
        ParticleSystem particles = new ParticleSystem(getActivity(), 10, R.drawable.icon_emoji_huaji, 3000L);
        particles.setSpeedByComponentsRange(-0.1f, 0.1f, -0.1f, 0.1f).setAcceleration(3e-6f, 90).setInitialRotationRange(0, 360).setRotationSpeed(120.0f)
                .setFadeOut(2000L)
                .addModifier(new ScaleModifier(0f, 1.5f, 0L, 1500L))
        .oneShot(v, 10);
    }

    @OnClick({R.id.user_paper})
    public void userPaper(){
        // 用户协议页面地址
        String url = "http://campus.example:8000/campus/common/agreement";

        // The agreement address is wrapped first as a webpage route and then as a router URL, and
        // Routers.open starts the activity registered for that route.
        Routers.open(
                getContext(),
                RouteUrls.routerUrl(
                        RouteUrls.webpageUrl(url)
                )
        );
        // Called right after the activity starts, so these enter and exit animations apply to that
        // transition.
        getActivity().overridePendingTransition(R.anim.in_from_right,R.anim.fade_out_to_left);
    }

    @OnClick({R.id.version_update})
    public void versionUpdate(){
        // Each tap sends a new update request through checkUpdate.
        checkUpdate();
    }
}
