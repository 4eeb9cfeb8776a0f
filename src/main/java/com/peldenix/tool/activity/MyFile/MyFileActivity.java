/*
 * Hosts a paged file screen: a title bar whose left button closes it, a fixed tab indicator, and a
 * pager bound to that indicator and filled by MyFilePagerAdapter. The constructor installs a
 * MyFilePresenterImpl. onCreate then sets the layout, binds the views and configures them, in that
 * order, because initViews dereferences the bound fields. Touches on the first page go first
 * through a window touch handler, and closing plays a left-to-right exit transition.
 */
package com.peldenix.tool.activity.MyFile;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.activity.MyFile.MyFileContract.MyFilePresenter;
import com.peldenix.tool.activity.MyFile.MyFileContract.MyFileView;
import com.peldenix.tool.adapter.MyFilePagerAdapter;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.module.touch.WindowTouchHandler;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.ViewPagerIndex.view.indicator.FixedIndicatorView;
import com.peldenix.tool.views.ViewPagerIndex.view.indicator.IndicatorBinder;
import com.peldenix.tool.views.ViewPagerIndex.view.indicator.slidebar.ColorBar;
import com.peldenix.tool.views.ViewPagerIndex.view.indicator.transition.ColorTransitionBuilder;
import com.peldenix.tool.views.ViewPagerIndex.view.viewpager.SViewPager;

/**
 * my file page
 */
public class MyFileActivity extends BaseActivity implements MyFileView {
    private MyFilePresenter presenter;

    @Bind(R.id.my_file_title) TitleBar titleBar;
    @Bind(R.id.file_view_page) SViewPager mFileViewPage;
    @Bind(R.id.file_indicator) FixedIndicatorView indicator;
    private IndicatorBinder indicatorViewPager;

    /**
     * MyFilePresenterImpl's constructor already calls setPresenter(this), so this outer call
     * stores the same instance a second time.
     */
    public MyFileActivity() {
        setPresenter(new MyFilePresenterImpl(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_file);
        // Must follow setContentView, since the binder looks the three required views up inside
        // the inflated layout and fails if they are absent.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
        int normalColor = getResources().getColor(R.color.black);
        int selectColor = getResources().getColor(R.color.exam_text_color);
        indicator.setScrollBar(new ColorBar(getApplicationContext(), getResources().getColor(R.color.application_theme_color), 5));
        // The two text sizes are 15.4 (14 * 1.1) and 14, used with black as the normal color and
        // exam_text_color as the selected one.
        indicator.setOnTransitionListener(new ColorTransitionBuilder().setColors(normalColor, selectColor).setTextSize(14 * 1.1f, 14));
        indicatorViewPager = new IndicatorBinder(indicator, mFileViewPage);
        indicatorViewPager.setAdapter(new MyFilePagerAdapter(this, getSupportFragmentManager()));
        indicatorViewPager.setPageLimit(2);
        mFileViewPage.setCurrentItem(0);
        mFileViewPage.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mFileViewPage.setCanScroll(true);
    }

    @Override
    public void setPresenter(MyFilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isTouchInterceptEnabled() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchedEvent;
        // Only the first page routes touches through the window touch handler; the handler is
        // created on the first such touch and kept in the field afterwards.
        if(mFileViewPage.getCurrentItem() == 0) {
            if (touchHandler == null) {
                touchHandler = new WindowTouchHandler(getWindow());
            }
            // Short-circuit: when the handler returns true, super.dispatchTouchEvent is skipped
            // and the page's views never see that event.
            dispatchedEvent = touchHandler.handleTouchEvent(ev) || super.dispatchTouchEvent(ev);
        }else {
            dispatchedEvent = super.dispatchTouchEvent(ev);
        }
        return dispatchedEvent;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }
}
