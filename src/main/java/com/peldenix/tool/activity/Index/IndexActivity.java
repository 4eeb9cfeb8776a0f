/*
 * Runs the home screen. It builds a fixed, non-swipeable pager, and on every start it makes sure
 * the user's profile is available and asks the update-check presenter to run. The profile comes
 * from `UserInfoManager` when it is already held; it is fetched when absent or when a `NameEvent`
 * arrives on the event bus. The bus registration made in `onCreate` is released in `onDestroy`.
 * Back either closes the class table's week popup or sends the whole task to the background
 * without finishing the activity.
 */
package com.peldenix.tool.activity.Index;

import android.content.Context;
import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.peldenix.tool.R;
import com.peldenix.tool.adapter.MainPagerAdapter;
import com.peldenix.tool.fragment.IndexPageFragment.ClassTable.ClassTableFragment;
import com.peldenix.tool.info.UserInfoManager;
import com.peldenix.tool.module.base.BaseRxActivity;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.NameEvent;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.views.ClassTable.ClassTableConfig;
import com.peldenix.tool.views.ViewPagerIndex.view.indicator.IndicatorBinder;
import com.peldenix.tool.views.ViewPagerIndex.view.indicator.PageIndicator;
import com.peldenix.tool.views.ViewPagerIndex.view.viewpager.SViewPager;
import com.umeng.analytics.MobclickAgent;

import io.rx_cache.Reply;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen hosting the main pager. It implements IndexContract.View so the update-check
 * presenter can get a Context from it.
 */
@Router("activity/IndexPage")
public class IndexActivity extends BaseRxActivity implements IndexContract.View {

    private PageIndicator indicator;

    private SViewPager viewPager;

    private IndicatorBinder indicatorBinder;

    private IndexContract.Presenter presenter;

    /**
     * The presenter is attached at construction, so it exists before any lifecycle callback;
     * `onStart` recreates one only if it was cleared.
     */
    public IndexActivity() {
        setPresenter(new UpdateCheckPresenter(this));
    }

    private void initViews() {
        /***
         * 初始化相关信息
         */
        viewPager = (SViewPager) findViewById(R.id.index_view_page);
        indicator = (PageIndicator) findViewById(R.id.index_indicator);
        //viewpager绑定指示器

        indicatorBinder = new IndicatorBinder(indicator, viewPager);
        // The `IndicatorBinder` owns the link between indicator and pager, so the adapter is set
        // through it rather than on the pager directly.
        indicatorBinder.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        //viewpager禁止滑动
        viewPager.setCanScroll(false);

        //设置缓存的页面
        indicatorBinder.setPageLimit(3);
        //设置默认显示页面
        viewPager.setCurrentItem(0);

    }


    @Override
    public void setPresenter(IndexContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /***
     * 获取基本个人信息
     */
    public void loadPersonInfo(boolean refresh) {
        // When a PersonInfo is already held, the network is skipped unless refresh is set.
        PersonInfo info = UserInfoManager.getInstance().getPersonInfo();
        // Network is used only when nothing is held or `refresh` is true. For example, `onStart`
        // passes false and reuses a held profile, while a `NameEvent` passes true and always
        // refetches.
        if (info == null || refresh) {
            UserInfoManager.getInstance().fetchPersonInfo(refresh)
                    .compose(this.bindToLifecycle())
                    .compose(RxSchedulers.mainThread())
                    .subscribe(new ErrorSubscriber<Reply<PersonInfo>>(getContext()) {
                        @Override
                        public void onDone() {
                        }

                        @Override
                        public void onResult(Reply<PersonInfo> personInfoReply) {
                            // The fetched profile replaces the held one, so later
                            // `loadPersonInfo(false)` calls take the else branch and skip the
                            // network.
                            UserInfoManager.getInstance().setPersonInfo(personInfoReply.getData());
                            // Both branches sign the analytics profile in with the student number,
                            // so it is set whether the data was cached or fetched.
                            MobclickAgent.onProfileSignIn(personInfoReply.getData().getPersonInfo().getStudent_number());

                        }

                        @Override
                        public void onFailure(Throwable e) {
                            e.printStackTrace();
                        }
                    });

        } else {
            MobclickAgent.onProfileSignIn(info.getPersonInfo().getStudent_number());
        }
    }


    @Override
    public boolean isTouchInterceptEnabled() {
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // The popup lives in a static field on `ClassTableFragment`, so this activity can close it
        // even though the fragment owns it.
        if (ClassTableFragment.changeWeekPopup.isShowing()) {
            ClassTableFragment.changeWeekPopup.dismiss();
        } else {
            // `true` moves the task back even though this is its root activity, so the app is kept
            // rather than destroyed by back.
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before `super.onCreate` and before the layout is inflated, so the class-table
        // configuration is ready before any view or fragment is built.
        ClassTableConfig.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        //初始化必要视图
        initViews();
        // Registered here and unregistered in `onDestroy`, so events are received for the
        // activity's whole created lifetime, including while stopped.
        EventBusHolder.getBus().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusHolder.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        /***
         * 获取基本信息
         */
        loadPersonInfo(false);

        // `onStart` runs on every return to the screen. Repeat runs are cheap because the profile
        // is reused and the presenter skips the check once one has finished.
        if (presenter == null) {
            presenter = new UpdateCheckPresenter(this);
        }

        presenter.start();
    }

    /**
     * Delivered on the main thread, so the fetch chain and the UI work in its callbacks start from
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPresonMessage(NameEvent event) {
        loadPersonInfo(true);
    }

}
