/*
 * Friend list screen whose rows come from a pull-to-refresh action. onCreate binds the views
 * first. initListeners then wires the title bar and the refresh delegate, and initRecyclerView
 * attaches an adapter over friendNodes. The refresh callback rewrites that list and reads the
 * adapter back from recyclerView, so the adapter must be set before any refresh runs. The list
 * stays empty until the first refresh.
 */
package com.peldenix.tool.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldenix.tool.R;
import com.peldenix.tool.module.RefreshLayout.BGARefreshLayout;
import com.peldenix.tool.module.RefreshLayout.NormalRefreshViewHolder;
import com.peldenix.tool.module.base.BaseActivity;
import com.peldenix.tool.node.FriendNode;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.adapter.RecyclerViewHolder;
import com.peldenix.tool.views.adapter.SimpleAdapter;

import java.util.ArrayList;

/**
 * 我的好友界面
 */

public class MyFriendActivity extends BaseActivity {

    @Bind(R.id.my_friend_title)
    TitleBar titleBar;

    @Bind(R.id.my_friend_refresh)
    BGARefreshLayout mRefreshLayout;

    @Bind(R.id.my_friend_recycler)
    RecyclerView recyclerView;


    /**
     * Rows shown by the list. The refresh callback rewrites this list and then notifies the
     * adapter built over it.
     */
    private ArrayList<FriendNode> friendNodes = new ArrayList<>();


    private void initRecyclerView() {
        RecyclerView.Adapter adapter = new SimpleAdapter<FriendNode>(this, R.layout.item_friend,
                friendNodes) {
            @Override
            public void convert(RecyclerViewHolder holder, FriendNode friendNode) {

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    private void initListeners() {
        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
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
        });

        mRefreshLayout.setDelegate(new BGARefreshLayout.RefreshDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
                // A refresh replaces the rows instead of adding to them.
                friendNodes.clear();
                // Fills the list with ten entries, each with empty strings in all three fields.
                for (int i = 0; i < 10; i++) {
                    friendNodes.add(new FriendNode("", "", ""));
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                // The layout's own post runs endRefreshing 1000 ms later. The indicator stays up
                // for one second even though the rows change at once.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.endRefreshing();
                    }
                }, 1000);

            }

            // Returns false for every load-more request, so rows change only through refresh.
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });

        NormalRefreshViewHolder refreshViewHolder = new NormalRefreshViewHolder(this, false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_firend);
        ButterKnife.bind(this);
        initListeners();
        initRecyclerView();

    }
}
