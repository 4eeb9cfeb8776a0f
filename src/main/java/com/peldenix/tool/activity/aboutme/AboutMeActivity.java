/*
 * Lists about-me items in a RecyclerView fed by CacheManager, loading twice: a request with force
 * false, then, after its result, one with force true whose result replaces the list. Tapping a row
 * opens the sleep-talk route for that item's forum id with a slide animation, and finish plays the
 * reverse. On create the unread about-me toggle is cleared. When the launch intent carries the
 * notification-cancel action, the same action is broadcast to GetPushReceiver.
 */
package com.peldenix.tool.activity.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.adapter.AboutMeAdapter;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.info.SettingManager;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.module.cache.CacheManager;
import com.peldenix.tool.module.internet.Model.Forum.AboutMe;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.receiver.GetPushReceiver;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.adapter.BaseRecyclerAdapter;
import com.peldenix.tool.views.adapter.listener.OnItemClickListener;

import java.util.LinkedList;

import io.rx_cache.Reply;

/**
 * The comments and likes others left on my posts: the cached list first, then the server's. A row
 * opens its post; opening the screen clears the about-me red dot.
 */
@Router("activity/AboutMe")
public class AboutMeActivity extends BaseActivity {

    /**
     * Created empty in onCreate; each load result replaces its whole data set.
     */
    private AboutMeAdapter adapter;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so every close, including the title bar's back button, leaves to
        // the right.
        overridePendingTransition(R.anim.fade_in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);

        ((TitleBar) findViewById(R.id.about_me_title_bar)).setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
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

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.about_me_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Read from the adapter handed to the listener, so the row is looked up in the
                // data the list currently shows.
                AboutMe.AboutMeBean item = (AboutMe.AboutMeBean) adapter.getItem(position);
                Routers.open(AboutMeActivity.this, RouteUrls.sleepTalkUrl(item.getForumId()));
                // Called right after Routers.open so the opened screen slides in from the right.
                overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
            }
        });
        adapter = new AboutMeAdapter(new LinkedList<AboutMe.AboutMeBean>());
        recyclerView.setAdapter(adapter);

        SettingManager settingManager = SettingManager.getInstance();
        // Written only while the flag is set, so an already-read state is not saved again.
        if (settingManager.getToggles().hasUnreadAboutMe()) {
            settingManager.setUnreadAboutMe(false, true);
        }

        // Opened from the about-me notification: GetPushReceiver resets its counters.
        if (GetPushReceiver.NOTIFICATION_CANCEL.equals(getIntent().getAction())) {
            // An explicit intent, so the broadcast is addressed to GetPushReceiver alone.
            Intent intent = new Intent(this, GetPushReceiver.class);
            intent.setAction(GetPushReceiver.NOTIFICATION_CANCEL);
            sendBroadcast(intent);
        }

        // Starts the two-step chain: the unforced load first, then the forced one from its result.
        loadAboutMe(false);
    }

    /**
     * force false gives the cached list and then loads again with force true, which asks the
     * server.
     */
    private void loadAboutMe(final boolean force) {
        // Each call asks for UserSession.getPageSize() items with an empty first argument; force
        // is passed through unchanged.
        CacheManager.getInstance()
                .getAboutMe("", UserSession.getPageSize(), force)
                .compose(RxSchedulers.<Reply<AboutMe>>ioToMain())
                .subscribe(new ErrorSubscriber<Reply<AboutMe>>(this) {
                    @Override
                    public void onDone() {

                    }

                    @Override
                    public void onResult(Reply<AboutMe> reply) {
                        // Replaces rather than appends, so the forced result overwrites the
                        // earlier list.
                        adapter.setNewData(reply.getData().getAboutMe());
                        // The chain stops after one step because the forced call has force true
                        // and does not reload.
                        if (!force) {
                            loadAboutMe(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure only logs; the list keeps what it showed, and a failed first
                        // load never starts the forced one.
                        e.printStackTrace();
                    }
                });
    }
}
