/*
 * Drives the chat screens under Robolectric against a stub server started for each test. Each test
 * logs in through Screens.login, opens activities by route and uses Wait.until for network
 * replies. Where messages are checked, it reads the ChatAdapter's data rather than its views.
 * tearDown closes every screen so bus subscribers do not carry over into the next test.
 */
package com.peldenix.tool.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.peldenix.tool.R;
import com.peldenix.tool.adapter.ChatAdapter;
import com.peldenix.tool.info.SettingManager;
import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.CodeMessageEvent;
import com.peldenix.tool.module.bus.event.KeyValueEvent;
import com.peldenix.tool.module.internet.Model.Chat.ChatRecordWithSB;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.node.ChatMultipleNode;
import com.peldenix.tool.testing.Screens;
import com.peldenix.tool.testing.TestServer;
import com.peldenix.tool.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.peldenix.tool.testing.Screens.login;
import static com.peldenix.tool.testing.Screens.open;
import static com.peldenix.tool.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The conversation list and a conversation (history, paging, push, sending), opened by their
 * routes against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    private Application app;
    private StubServer server;
    /**
     * Set only by openChat; the list tests use the return value of open instead.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // The Application's SettingManager.load() keeps its instance from an io thread.
        Wait.until(() -> SettingManager.getInstance() == SettingManager.getInstance());
    }

    /** Closes the screens, so their fragments leave the bus (and its sticky events) to the next test. */
    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void theListShowsEachPeerWithTheLastMessageAndATapOpensTheConversation() throws Exception {
        login("201601001", "pass1001");
        RecyclerView list = (RecyclerView) open("activity/ListChat").findViewById(R.id.recycler_fragment_list);
        // More than one row means the list reply has arrived and been laid out.
        Wait.until(() -> list.getChildCount() > 1);
        View row = row(list, "李四");
        assertEquals("作业写完了吗", text(row, R.id.chat_list_content));
        row.performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.peldenix.tool.activity.Chat.ChatActivity", chat.getComponent().getClassName());
        // The extras carry the peer's id as toID and the logged-in user's id as fromID.
        assertEquals(2, chat.getIntExtra("toID", -1));
        assertEquals(1, chat.getIntExtra("fromID", -1));
        assertEquals("李四", chat.getStringExtra("name"));
    }

    @Test
    public void aRedDotMarksUnreadPeersUntilTheirConversationIsOpened() throws Exception {
        login("201601001", "pass1001");
        // Peer 3 is put into the unread set before the list opens, so its row shows the dot while
        // peer 2's row does not.
        SettingManager.getInstance().addSelectedId(3, false);
        RecyclerView list = (RecyclerView) open("activity/ListChat").findViewById(R.id.recycler_fragment_list);
        Wait.until(() -> list.getChildCount() > 1);
        assertEquals(View.VISIBLE, row(list, "王五").findViewById(R.id.chat_list_red_point).getVisibility());
        assertEquals(View.INVISIBLE, row(list, "李四").findViewById(R.id.chat_list_red_point).getVisibility());
        row(list, "王五").performClick();
        // Opening the conversation clears the mark, but the row updates later, so the check waits.
        Wait.until(() -> row(list, "王五").findViewById(R.id.chat_list_red_point).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aConversationShowsBothSidesAndAppendsAPushedMessageFromThePeer() throws Exception {
        login("201601001", "pass1001");
        ChatAdapter adapter = openChat(2, 1, "李四");
        Wait.until(() -> texts(adapter).contains("作业写完了吗"));
        assertEquals(ChatMultipleNode.CHAT_FROM_SB, typeOf(adapter, "明天上课吗?"));
        assertEquals(ChatMultipleNode.CHAT_TO_SB, typeOf(adapter, "上, 八点"));
        // Pushes carry the sender id: the one from peer 3 must be ignored by this conversation
        // with peer 2, and the one from peer 2 appended as a received message.
        EventBusHolder.getBus().post(new CodeMessageEvent(3, "别人的消息"));
        EventBusHolder.getBus().post(new CodeMessageEvent(2, "在吗"));
        // The list is read without waiting, so the conversation must append during post itself.
        List<String> texts = texts(adapter);
        assertEquals("在吗", texts.get(texts.size() - 1));
        assertEquals(ChatMultipleNode.CHAT_FROM_SB, typeOf(adapter, "在吗"));
        assertFalse(texts.contains("别人的消息"));
    }

    @Test
    public void pullingDownLoadsOlderPagesAboveTheFirstPage() throws Exception {
        // 45 messages, p1 oldest to p45 newest, alternating in direction between users 2 and 3.
        for (int i = 1; i <= 45; i++) {
            server.addChat(i % 2 == 0 ? 3 : 2, i % 2 == 0 ? 2 : 3, "p" + i);
        }
        login("201601002", "pass1002");
        ChatAdapter adapter = openChat(3, 2, "王五");
        Wait.until(() -> texts(adapter).contains("p45"));
        // The first page holds the newest 20, p26 to p45, with the oldest at the top.
        assertEquals(expected(26, 45), texts(adapter));
        SpringView spring = (SpringView) activity.findViewById(R.id.chat_spring);
        spring.callRefresh();
        // Each pull adds up to 20 older messages above: 20 more give p6 to p45, then the last 5
        // give all 45.
        Wait.until(() -> texts(adapter).size() == 40);
        assertEquals(expected(6, 45), texts(adapter));
        spring.callRefresh();
        Wait.until(() -> texts(adapter).size() == 45);
        assertEquals(expected(1, 45), texts(adapter));
    }

    @Test
    public void sendIsEnabledByTextAndShowsTheMessageAtOnceThenPostsIt() throws Exception {
        login("201601001", "pass1001");
        ChatAdapter adapter = openChat(3, 1, "王五");
        Wait.until(() -> texts(adapter).contains("借我一下数据结构的笔记"));
        View send = activity.findViewById(R.id.chat_send_button);
        assertFalse(send.isEnabled());
        // nanoTime makes the text unique, so the final server check cannot match an earlier
        // message.
        String content = "发给王五 " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.chat_send_reply)).setText(content);
        assertTrue(send.isEnabled());
        send.performClick();
        // The message is in the adapter as sent before any reply arrives, and the cleared input
        // disables send again.
        assertEquals(ChatMultipleNode.CHAT_TO_SB, typeOf(adapter, content));
        assertFalse(send.isEnabled());
        // The server has the message once a fetch for peer 3 ends with this text.
        Wait.until(() -> content.equals(lastContent(3)));
    }

    /** Opens a conversation as the list does: the peer's name and avatar first, as a sticky event. */
    private ChatAdapter openChat(int peer, int me, String name) throws Exception {
        // Posted sticky before opening, so the chat activity created afterwards still receives the
        // name and avatar.
        EventBusHolder.getBus().postSticky(new KeyValueEvent(name, "http://127.0.0.1/head.png"));
        // The route segments are the peer id, the own id and the peer name.
        activity = open("activity/Chat/" + peer + "/" + me + "/" + name);
        RecyclerView messages = (RecyclerView) activity.findViewById(R.id.chat_recycler_view);
        return (ChatAdapter) messages.getAdapter();
    }

    /**
     * Fetches one page for the peer straight from the API and takes its last message as the
     * newest; an empty page throws.
     */
    private String lastContent(int peer) {
        List<ChatRecordWithSB.MessagesBean> messages =
                ApiClient.getInstance().fetchChatRecords("down", peer, 20, 0).toBlocking().first().getMessages();
        return messages.get(messages.size() - 1).getContent();
    }

    private static List<String> expected(int from, int to) {
        List<String> texts = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            texts.add("p" + i);
        }
        return texts;
    }

    /** The texts of the message rows, top to bottom; time rows are left out. */
    private static List<String> texts(ChatAdapter adapter) {
        List<String> texts = new ArrayList<>();
        for (ChatMultipleNode node : adapter.getData()) {
            if (node.getItemType() != ChatMultipleNode.CHAT_TIME) {
                texts.add(node.getMessagesBean().getContent());
            }
        }
        return texts;
    }

    /**
     * Returns the type of the first node with that text, or -1 when none has it.
     */
    private static int typeOf(ChatAdapter adapter, String text) {
        for (ChatMultipleNode node : adapter.getData()) {
            if (text.equals(node.getMessagesBean().getContent())) {
                return node.getItemType();
            }
        }
        return -1;
    }

    /**
     * Searches only the rows currently laid out as children, not the whole adapter, and fails the
     * test when none has the name.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.chat_list_name))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + name);
    }
}
