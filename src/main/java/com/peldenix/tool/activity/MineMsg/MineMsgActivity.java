/*
 * Shows a user's profile from a sticky UserInfoEvent and opens a chat with that user. onCreate
 * binds the views and sets up the title bar and button before registering on the event bus, which
 * delivers any pending sticky UserInfoEvent to initialMessage. That handler fills the views and
 * keeps the event in userInfo, which the send button later reads.
 */
package com.peldenix.tool.activity.MineMsg;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.KeyValueEvent;
import com.peldenix.tool.module.bus.event.UserInfoEvent;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.utils.DrawableFactory;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Router("activity/MineMsg")
public class MineMsgActivity extends BaseActivity implements MineMsgContract.MineMsgView {

    @Bind(R.id.mine_msg_title)
    TitleBar titleBar;
    @Bind(R.id.mine_msg_send_msg)
    Button sendMsgButton;
    @Bind(R.id.mine_msg_sex)
    ImageView sexTag;

    private MineMsgContract.MineMsgPresenter presenter;

    /**
     * Null until a UserInfoEvent arrives; while it is null the send button does nothing.
     */
    private UserInfoEvent userInfo = null;

    /**
     * The presenter's constructor already calls setPresenter with itself; the outer call stores
     * the same object again.
     */
    public MineMsgActivity(){
        setPresenter(new MineMsgPresenterImpl(this));
    }

    private void initViews(){
        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        sendMsgButton.setBackgroundDrawable(DrawableFactory.createRoundedSelectorDrawable(
                this, R.color.send_msg_button_unpressed, R.color.send_msg_button_pressed,
                3
        ));
    }

    @Override
    public void setPresenter(MineMsgContract.MineMsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so this exit uses these animations instead of the default
        // transition.
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Sticky: an event posted before registration is still delivered at register time, on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void initialMessage(UserInfoEvent infoEvent){
        if(infoEvent != null){
            userInfo = infoEvent;
            ((TextView)findViewById(R.id.mine_msg_location)).setText("******");
            ((TextView)findViewById(R.id.mine_msg_name)).setText(infoEvent.getName());
            // A thumbnail multiplier of 0.6 shows a 60%-size preview while the full avatar loads.
            DrawableRequestBuilder<String> requestBuilder = Glide.with(this).load(infoEvent.getAvatarUrl())
                    .thumbnail(0.6f);

            // Only 1 picks the male icon and error image. Every other value, including unknown
            // ones, falls to female.
            if(infoEvent.getSex() == 1){
                sexTag.setImageResource(R.mipmap.icon_male);
                requestBuilder.error(R.mipmap.icon_talk_default_male);
            }else{
                sexTag.setImageResource(R.mipmap.icon_female);
                requestBuilder.error(R.mipmap.icon_talk_default_female);
            }

            // The error image chosen above is shown if the avatar URL fails to load.
            requestBuilder.into(((ImageView)findViewById(R.id.mine_msg_header)));

        }
    }

    @OnClick({R.id.mine_msg_send_msg})
    public void intentToSendMessage(){
        // Ignores taps until initialMessage has stored a user.
        if(userInfo != null){
            // Posted sticky before routing, so a subscriber that registers later can still receive
            // the contact's name and avatar.
            EventBusHolder.getBus().postSticky(
                    new KeyValueEvent(userInfo.getName(), userInfo.getAvatarUrl())
            );
            Routers.open(getContext(),
                    RouteUrls.chatUrl(
                            userInfo.getUserId(), UserSession.getXuebanId(), userInfo.getName()
                    ));
            overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_msg);
        // Binding must come before initViews, which uses titleBar and sendMsgButton.
        ButterKnife.bind(this);

        initViews();

        // Registered last: a pending sticky event is delivered here, and initialMessage needs the
        // bound views.
        EventBusHolder.getBus().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events from reaching the destroyed activity.
        EventBusHolder.getBus().unregister(this);
    }
}
