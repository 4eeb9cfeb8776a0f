/*
 * Shows one conversation: a bottom-anchored message list, a pull-down header that loads older
 * messages, and an input whose send button is enabled only while it holds text. The partner id,
 * own id and title come from arguments. The fragment registers on the event bus in onCreateView
 * and unregisters in onDestroy. A sticky KeyValueEvent supplies the partner avatar and starts the
 * first history load, and CodeMessageEvent appends live messages from the partner. Sent messages
 * appear as local rows before the presenter sends them.
 */
package com.peldenix.tool.activity.Chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.peldenix.tool.R;
import com.peldenix.tool.adapter.ChatAdapter;
import com.peldenix.tool.info.SettingManager;
import com.peldenix.tool.info.UserInfoManager;
import com.peldenix.tool.module.SpringView.container.RefreshHeader;
import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.CodeMessageEvent;
import com.peldenix.tool.module.bus.event.KeyValueEvent;
import com.peldenix.tool.module.internet.Model.Chat.ChatRecordWithSB;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.node.ChatMultipleNode;
import com.peldenix.tool.utils.KeyboardUtils;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends RxFragment implements ChatContract.ChatView {
    /**
     * This must be set before the fragment registers on the bus. A pending sticky KeyValueEvent is
     * delivered during register and calls presenter.loadLatest().
     */
    private ChatContract.ChatPresenter presenter;

    /**
     * These bound fields are package-private so ChatFragment$$ViewBinder can assign them and later
     * null them.
     */
    @Bind(R.id.chat_recycler_view)
    RecyclerView mChatRecyclerView;

    @Bind(R.id.chat_send_button)
    Button chatSendButton;

    @Bind(R.id.chat_title_bar)
    TitleBar mTitleBar;

    @Bind(R.id.chat_send_reply)
    EditText mChatSendReplyEditText;

    @Bind(R.id.chat_spring)
    SpringView mSpringView;

    private ChatAdapter adapter;

    /**
     * The partner id. It decides whether a row is outgoing and which CodeMessageEvent deliveries
     * are shown.
     */
    private int toId;
    private int myId;
    private String name;
    /**
     * The presenter sets this to true after the first loadLatest() result. While it is false, each
     * KeyValueEvent delivery calls loadLatest().
     */
    private boolean isLoadingMore = false;

    /**
     * The values are stored under TO_ID, MY_ID and NAME, the keys onCreateView reads back.
     */
    public static ChatFragment newInstance(int toId, int myId, String name) {
        Bundle args = new Bundle();
        ChatFragment fragment = new ChatFragment();
        args.putInt("TO_ID", toId);
        args.putInt("MY_ID", myId);
        args.putString("NAME", name);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViews() {
        mTitleBar.setTitle(name != null ? name : "");
        mTitleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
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

        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setHeader(new RefreshHeader(getActivity()));
        mSpringView.setListener(new SpringView.OnSpringListener() {
            @Override
            public void onRefresh() {
                // Pulling the header calls loadOlder(). The presenter hands its results to
                // showOlderMessages, which inserts them at the top.
                presenter.loadOlder();
            }

            @Override
            public void onLoadMore() {

            }
        });

        adapter = new ChatAdapter(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps a short conversation pinned to the bottom of the list.
        manager.setStackFromEnd(true);
        mChatRecyclerView.setLayoutManager(manager);
        mChatRecyclerView.setAdapter(adapter);

        adapter.addFooterView(createFooterView());
    }

    @OnClick(R.id.chat_send_button)
    public void sendChatMessage() {
        // A non-empty message is added at once as an outgoing row and the input is cleared.
        // Because the presenter only prints send failures, the row stays even if sending fails.
        if (mChatSendReplyEditText.getText().length() > 0) {
            KeyboardUtils.hideKeyboard(getActivity());
            ChatRecordWithSB.MessagesBean messages = new ChatRecordWithSB.MessagesBean();
            messages.setToId(toId);
            messages.setContent(mChatSendReplyEditText.getText().toString());
            adapter.addData(new ChatMultipleNode(ChatMultipleNode.CHAT_TO_SB, messages));
            // The text is read again here, before setText("") clears it. Clearing first would send
            // an empty string.
            presenter.sendMessage(toId, mChatSendReplyEditText.getText().toString());
            mChatSendReplyEditText.setText("");
        } else {
            Toast.makeText(getContext(), "不能发空消息哦", Toast.LENGTH_SHORT).show();
        }
    }

    @OnTextChanged(R.id.chat_send_reply)
    public void toggleSendMessageButtonStatus(CharSequence cs) {
        // Empty text disables the button only if it is currently enabled, and any text enables it.
        // Typing "a" enables it, and deleting that character disables it again.
        if ((cs.length() <= 0) && chatSendButton.isEnabled()) {
            chatSendButton.setEnabled(false);
        } else if (cs.length() > 0) {
            chatSendButton.setEnabled(true);
        }
    }

    /**
     * Inflated against the recycler so its layout params resolve, but it is not attached there.
     */
    private View createFooterView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.default_footer_in_comment, mChatRecyclerView, false);
    }

    @Override
    public RxFragment getLifecycleProvider() {
        return this;
    }

    @Override
    public void setPresenter(ChatContract.ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessages(ChatRecordWithSB message) {
        adapter.getData().clear();
        List<ChatMultipleNode> temp = new LinkedList<>();
        for (int i = 0; i < message.getMessages().size(); i++) {
            ChatRecordWithSB.MessagesBean messages = message.getMessages().get(i);
            if (messages.getFromId() == 0 && messages.getToId() == 0) {
                temp.add(new ChatMultipleNode(ChatMultipleNode.CHAT_TIME, messages));
            } else {
                temp.add(new ChatMultipleNode(messages.getToId() == toId ? ChatMultipleNode.CHAT_TO_SB : ChatMultipleNode.CHAT_FROM_SB, messages));
            }
        }
        // All rows are built in temp first, so a single notifyDataSetChanged covers the batch
        // before the list scrolls to the last position.
        adapter.getData().addAll(temp);
        adapter.notifyDataSetChanged();
        mChatRecyclerView.smoothScrollToPosition(adapter.getLastPosition());
    }

    @Override
    public void setLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
    }

    @Override
    public void stopRefresh() {
        mSpringView.finishRefresh();
    }

    @Override
    public void showOlderMessages(ChatRecordWithSB message) {
        List<ChatMultipleNode> temp = new ArrayList<>();
        for (int i = 0; i < message.getMessages().size(); i++) {
            ChatRecordWithSB.MessagesBean messages = message.getMessages().get(i);
            if (messages.getFromId() == 0 && messages.getToId() == 0) {
                temp.add(new ChatMultipleNode(ChatMultipleNode.CHAT_TIME, messages));
            } else {
                temp.add(new ChatMultipleNode(messages.getToId() == toId ? ChatMultipleNode.CHAT_TO_SB : ChatMultipleNode.CHAT_FROM_SB, messages));
            }
        }
        int size = temp.size();
        adapter.getData().addAll(0, temp);
        adapter.notifyItemRangeInserted(0, size);
        // Lands near the seam between old and new rows. With 20 older rows it scrolls to 18. With
        // 2 or fewer it uses the size itself, so 1 scrolls to 1 and 0 scrolls to 0.
        mChatRecyclerView.scrollToPosition(size > 2 ? size - 2 : size);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageFromOthers(CodeMessageEvent event) {
        if (event.getCode() == toId) {
            ChatRecordWithSB.MessagesBean messages = new ChatRecordWithSB.MessagesBean();
            messages.setFromId(event.getCode());
            messages.setContent(event.getMessage());
            adapter.addData(new ChatMultipleNode(ChatMultipleNode.CHAT_FROM_SB, messages));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getPostBeanMessage(KeyValueEvent keyValueEvent) {
        if (keyValueEvent != null) {
            // The value is the peer's avatar, shown on the peer's rows.
            adapter.setFromHeaderUrl(keyValueEvent.getValue());
            EventBusHolder.getBus().removeStickyEvent(keyValueEvent);
        }

        // Your own avatar comes from the stored person info, when it exists.
        PersonInfo personInfo = UserInfoManager.getInstance().getPersonInfo();
        if (personInfo != null) {
            adapter.setToHeaderUrl(personInfo.getPersonInfo().getHead_img());
        }

        // Only the first delivery before a history result triggers loadLatest(). After that,
        // isLoadingMore stays true.
        if (!isLoadingMore) {
            presenter.loadLatest();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // Binding has to happen first, because every line below uses bound fields.
        ButterKnife.bind(this, view);

        chatSendButton.setEnabled(false);

        // The arguments are read before setupViews, which uses name for the title.
        toId = getArguments().getInt("TO_ID");
        myId = getArguments().getInt("MY_ID");
        name = getArguments().getString("NAME");

        setupViews();

        // Registration comes last because a sticky delivery during register uses the adapter and
        // the presenter, both of which must already be set up.
        EventBusHolder.getBus().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        SettingManager.getInstance().removeSelectedId(toId, false);
        EventBusHolder.getBus().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
