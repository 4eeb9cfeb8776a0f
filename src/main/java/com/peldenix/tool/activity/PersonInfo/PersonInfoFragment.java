/*
 * Shows the person's details and header image and lets the user change that image. Details arrive
 * as a sticky PersonInfo event on the bus, so the last posted value is delivered when the fragment
 * registers in onCreateView. A tap on the header row opens the selector route, with a storage read
 * permission check on API 16 and above. A TextEvent then starts the clip screen with its text as
 * the url extra. A NameEvent writes the new image into the cached record and reloads the header
 * image.
 */
package com.peldenix.tool.activity.PersonInfo;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.mzule.activityrouter.router.Routers;
import com.jakewharton.rxbinding.view.RxView;
import com.peldenix.tool.R;
import com.peldenix.tool.activity.ClipImage.ClipImageActivity;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.info.UserInfoManager;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.NameEvent;
import com.peldenix.tool.module.bus.event.TextEvent;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class PersonInfoFragment extends com.trello.rxlifecycle.components.support.RxFragment implements PersonInfoContract.View {

    private PersonInfoContract.Presenter presenter;
    /**
     * Set in onCreateView; the event handlers and onResume look up views through it.
     */
    private View rootView;
    public static PersonInfoFragment newInstance() {

        Bundle args = new Bundle();

        PersonInfoFragment fragment = new PersonInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(PersonInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Opens the selector route with the slide-in transition; it is reached only from a header tap.
     */
    public void openSelector() {
        Routers.open(getContext(), RouteUrls.routerUrl("activity/Select"));
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
    }

    /**
     * Delivered on the main thread. It starts the clip screen with the event's text under the url
     * extra and plays the same slide-in transition as the selector.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void intentToClipHeader(TextEvent textEvent) {
        Intent intent = new Intent(getContext(), ClipImageActivity.class);
        intent.putExtra("url", textEvent.getText());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_person_info, container, false);
        ButterKnife.bind(this, rootView);
        // Registration comes after inflating, because a sticky PersonInfo is delivered right away
        // and setMessage needs rootView.
        EventBusHolder.getBus().register(this);

        ((TitleBar) rootView.findViewById(R.id.my_msg_title))
                .setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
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

        return rootView;
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        EventBusHolder.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * A new click subscription is made on each resume. In the permission branch, bindToLifecycle
     * ends it at the matching pause.
     */
    @Override
    public void onResume() {
        super.onResume();

        // From API 16 on, the storage read permission is requested before opening the selector
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            RxView.clicks(rootView.findViewById(R.id.person_info_change_header_layout))
                    .compose(RxPermissions.getInstance(getContext()).ensure(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}))
                    .compose(bindToLifecycle())
                    .subscribe(new Subscriber() {
                        // Reached through onNext, whose raw value is cast to Boolean. True opens
                        // the selector, and false shows a toast.
                        public void onPermissionResult(Boolean granted) {
                            if (granted) {
                                openSelector();
                            } else {
                                Toast.makeText(getContext(), "无法获取存储权限，请在应用设置处设置", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error in the permission request shows a different toast and opens
                            // nothing.
                            Toast.makeText(getContext(), "请求存储读取权限失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Object o) {
                            onPermissionResult((Boolean) o);
                        }
                    });
        } else {
            // Below API 16 a click opens the selector directly, and the click value itself is
            // unused.
            RxView.clicks(rootView.findViewById(R.id.person_info_change_header_layout))
                    .subscribe(new Subscriber() {
                        public void onHeaderClick(Void aVoid) {
                            openSelector();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            onHeaderClick((Void) o);
                        }
                    });
        }

    }

    /**
     * Writes the new image name into the cached record, passes that record back through the
     * manager's setter, and then loads the image into the header view. The cache must already hold
     * a person record here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHeaderImage(NameEvent nameEvent) {
        UserInfoManager.getInstance().getPersonInfo().getPersonInfo().setHead_img(nameEvent.getName());
        UserInfoManager.getInstance().setPersonInfo(UserInfoManager.getInstance().getPersonInfo());
        Glide.with(this)
                .load(nameEvent.getName())
                .into((ImageView) rootView.findViewById(R.id.person_info_img));
    }

    /**
     * Because this is sticky, the last posted PersonInfo arrives at registration, and a null is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setMessage(PersonInfo personInfo) {
        if (personInfo != null) {
            ((TextView) rootView.findViewById(R.id.person_info_sex_content)).setText(personInfo.getPersonInfo().getSex() == 1 ? getString(R.string.male) : getString(R.string.female));
            ((TextView) rootView.findViewById(R.id.person_info_name_content)).setText(personInfo.getPersonInfo().getReal_name());
            ((TextView) rootView.findViewById(R.id.person_info_school_number_content)).setText(personInfo.getPersonInfo().getStudent_number());
            ((TextView) rootView.findViewById(R.id.person_info_school_content)).setText(personInfo.getPersonInfo().getUniversity());
            ((TextView) rootView.findViewById(R.id.person_info_school_college_content)).setText(personInfo.getPersonInfo().getDepartment());
            Glide
                    .with(this)
                    .load(personInfo.getPersonInfo().getHead_img())
                    .into((ImageView) rootView.findViewById(R.id.person_info_img));
        }
    }
}
