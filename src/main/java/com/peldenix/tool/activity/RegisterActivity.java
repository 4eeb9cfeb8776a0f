/*
 * Register screen with only its title bar wired up. onCreate sets the layout and binds the field
 * with ButterKnife, then installs the title listener, which needs the bound field.
 */
package com.peldenix.tool.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

public class RegisterActivity extends AppCompatActivity {


    @Bind(R.id.register_title) TitleBar titleBar;


    private void initTitleBar() {
        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                // The left title button closes the screen. The other two title callbacks do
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // init titleBar
        initTitleBar();
    }
}
