package com.peldenix.tool.activity.ChatList;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.info.SettingManager;
import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.KeyValueEvent;
import com.peldenix.tool.module.bus.event.RefreshEvent;
import com.peldenix.tool.module.glide.AvatarTransformation;
import com.peldenix.tool.module.internet.Model.Chat.ChatList;
import com.peldenix.tool.module.internet.UserSession;
import com.peldenix.tool.utils.TimeUtils;
import com.peldenix.tool.views.Fragment.RecyclerFragment;
import com.peldenix.tool.views.Timesincetextview.TimeSinceTextView;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.peldenix.tool.views.adapter.AdapterItemClickListener;
import com.peldenix.tool.views.adapter.RecyclerViewHolder;
import com.peldenix.tool.views.adapter.SimpleAdapter;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatListFragment extends RecyclerFragment implements ChatListContract.View {

    private ChatListContract.Presenter presenter;

    public static ChatListFragment newInstance() {
        Bundle args = new Bundle();
        ChatListFragment fragment = new ChatListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //UI===========================================================================================

    private SimpleAdapter<ChatList.UsersBean> adapter;

    private void setupViews() {

        titleBar.setTitle(getString(R.string.my_chat));
        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SimpleAdapter<ChatList.UsersBean>(
                getContext(), R.layout.item_chat_list, new LinkedList<ChatList.UsersBean>()) {
            @Override
            public void convert(RecyclerViewHolder holder, ChatList.UsersBean usersBean) {
                holder.setText(R.id.chat_list_name, usersBean.getReal_name());
                TimeSinceTextView timeSinceTextView =
                        (TimeSinceTextView) holder.getView(R.id.chat_list_timer);
                timeSinceTextView.setDate(TimeUtils.toDate(
                        usersBean.getLastChatContent().getCreatedAt()));
                holder.setText(R.id.chat_list_content,
                        usersBean.getLastChatContent().getContent());

                Glide
                        .with(getContext())
                        .load(usersBean.getHead_img())
                        .thumbnail(0.6f)
                        .transform(new AvatarTransformation(context))
                        .into((ImageView) holder.getView(R.id.chat_list_header_img));
                if (userInfo != null) {
                    if (userInfo.getToggles().getUnreadChatIds().contains(usersBean.getId())) // 必须null判断，且注意顺序
                        holder.getView(R.id.chat_list_red_point).setVisibility(View.VISIBLE);
                    else
                        holder.getView(R.id.chat_list_red_point).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.chat_list_red_point).setVisibility(View.INVISIBLE);
                }
            }
        };

        adapter.setItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public RxFragment getLifecycleProvider() {
        return this;
    }

    public void refreshItem(int pos) {
        adapter.notifyItemChanged(pos);
    }

    private AdapterItemClickListener<ChatList.UsersBean> itemClickListener = new AdapterItemClickListener<ChatList.UsersBean>() {

        @Override
        public void onItemClick(ViewGroup parent, View view, ChatList.UsersBean chatItem, int pos) {
            EventBusHolder.getBus().postSticky(new KeyValueEvent(chatItem.getReal_name(), chatItem.getHead_img()));
            userInfo.removeSelectedId(chatItem.getId(), false);
            refreshItem(pos);
            Routers.open(getContext(), RouteUrls.chatUrl(chatItem.getId(), UserSession.getXuebanId(), chatItem.getReal_name()));
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.fade_out_to_left);
        }

        @Override
        public boolean onItemLongClick(ViewGroup parent, View view, ChatList.UsersBean chatItem, int pos) {
            return false;
        }

    };

    // 刷新
    @Override
    public void onRefresh(SpringView sv) {
        presenter.loadChatList(true);
    }


    // Logic========================================================================================
    @Override
    public void setPresenter(ChatListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showChatList(ChatList chatList) {
        adapter.getData().clear();
        adapter.getData().addAll(chatList.getUsers());
        adapter.notifyDataSetChanged();
    }

    private boolean loaded = false;

    @Override
    public void showLoading(boolean show) {
        if (show)
            springView.callFresh();
        else
            springView.onFinishFreshAndLoad();
    }

    @Override
    public void setDataLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    private SettingManager userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, parent, savedInstanceState);
        userInfo = SettingManager.getInstance();
        ButterKnife.bind(this, root);
        EventBusHolder.getBus().register(this);
        setupViews();
        return root;
    }

    @Override
    public void onDestroy() {
        EventBusHolder.getBus().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!loaded)
            presenter.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChatList(RefreshEvent refreshEvent) {
        presenter.loadChatList(true);
    }

}
