/*
 * Login screen that holds a login page and a register page in one pager, with the pager's
 * scrolling option turned off. onCreate sets the layout and binds the fields through ButterKnife
 * before initViews runs, because both fields are null until binding. showLogin and showRegister
 * switch pages by index, 0 and 1.
 */
package com.peldenix.tool.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.adapter.LoginPagerAdapter;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.ViewPagerIndex.view.viewpager.SViewPager;

public class LoginActivity extends AppCompatActivity {

    @Bind(R.id.login_view_page)
    SViewPager loginViewPager;
    @Bind(R.id.login_title)
    TitleBar titleBar;

    private void initViews() {

        // viewpager
        LoginPagerAdapter pagerAdapter = new LoginPagerAdapter(getSupportFragmentManager());
        loginViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps the neighbouring page alive, so switching between the two pages does
        // not rebuild either one.
        loginViewPager.setOffscreenPageLimit(2);
        loginViewPager.setCurrentItem(0);
        // Scrolling is turned off, so page changes are left to showLogin and showRegister.
        loginViewPager.setCanScroll(false);

        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                // The left title button closes the screen. The title and right callbacks do
                // nothing.
                finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });

    }

    public void showLogin() {
        loginViewPager.setCurrentItem(0);
    }

    public void showRegister() {
        loginViewPager.setCurrentItem(1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initViews();
    }
}
