/*
 * Supplies EventBus with a prebuilt table of subscriber classes and their handler methods, so
 * registering an object can read each handler's method name, event type, thread mode and sticky
 * flag from a map instead of scanning the class by reflection. The static block fills one shared
 * HashMap through putIndex, one entry per class, before any lookup can run, and getSubscriberInfo
 * only reads it afterwards. An EventBus built with this index calls getSubscriberInfo when an
 * object registers.
 */
package com.norlenor.eventbus;

import com.peldenix.tool.activity.Chat.ChatFragment;
import com.peldenix.tool.activity.ChatList.ChatListFragment;
import com.peldenix.tool.activity.ClassTableSetting.ClassTableSettingActivity;
import com.peldenix.tool.activity.Index.IndexActivity;
import com.peldenix.tool.activity.Library.LibraryFragment;
import com.peldenix.tool.activity.MineMsg.MineMsgActivity;
import com.peldenix.tool.activity.MyFile.fragment.download.DownloadFragment;
import com.peldenix.tool.activity.PersonInfo.PersonInfoFragment;
import com.peldenix.tool.activity.Scan.ScanQRActivity;
import com.peldenix.tool.activity.SendPost.SendPostPresenter;
import com.peldenix.tool.activity.SleepTalk.Content.SleepTalkContentFragment;
import com.peldenix.tool.activity.SleepTalk.TalkLine.TalkLineFragment;
import com.peldenix.tool.activity.Subscribe.SubscribeFragment;
import com.peldenix.tool.activity.WebPage.WebPageFragment;
import com.peldenix.tool.activity.WebPage.bridge.BridgeEvents.CallbackEvent;
import com.peldenix.tool.fragment.IndexPageFragment.Box.BoxFragment;
import com.peldenix.tool.fragment.IndexPageFragment.ClassTable.ClassTableFragment;
import com.peldenix.tool.fragment.IndexPageFragment.Find.FindFragment;
import com.peldenix.tool.fragment.IndexPageFragment.Mine.MineFragment;
import com.peldenix.tool.module.Download.DownloadProgress;
import com.peldenix.tool.module.bus.event.ClassInfoEvent;
import com.peldenix.tool.module.bus.event.CodeMessageEvent;
import com.peldenix.tool.module.bus.event.EmptyEvent;
import com.peldenix.tool.module.bus.event.KeyValueEvent;
import com.peldenix.tool.module.bus.event.TextEvent;
import com.peldenix.tool.module.bus.event.UserInfoEvent;
import com.peldenix.tool.module.bus.event.SignalEvent;
import com.peldenix.tool.module.bus.event.NameEvent;
import com.peldenix.tool.module.bus.event.ToggleEvent;
import com.peldenix.tool.module.bus.event.RefreshEvent;
import com.peldenix.tool.module.bus.event.ValueEvent;
import com.peldenix.tool.module.bus.event.CloseEvent;
import com.peldenix.tool.module.bus.event.PointEvent;
import com.peldenix.tool.module.bus.event.IdEvent;
import com.peldenix.tool.module.bus.event.CountEvent;
import com.peldenix.tool.module.bus.event.ExitEvent;
import com.peldenix.tool.module.bus.event.ResetEvent;
import com.peldenix.tool.module.internet.Model.Forum.Posts;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.views.ClassTable.ClassInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Maps each subscriber class to the event handler methods it declares. */
public class SubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class; written only in the static block below and only read
     * after it.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The second argument true lets EventBus go on to inspect the subscriber's superclasses as
        // well. The trailing 0, true mean priority 0 and sticky, so on registration this fragment
        // at once receives the most recent Posts.PostsBean posted as sticky, on the main thread.
        putIndex(new SimpleSubscriberInfo(SleepTalkContentFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("updateHeaderMessage", Posts.PostsBean.class, ThreadMode.MAIN, 0, true),
        }));

        // RefreshEvent is also indexed for MineFragment and ChatListFragment below, so one post of
        // it reaches every one of the three that is registered at that moment.
        putIndex(new SimpleSubscriberInfo(FindFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("refreshFindFragmentRedPoint", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Each SubscriberMethodInfo names a method that EventBus looks up on the class by this
        // string, with one parameter of the listed event type, so renaming a handler means
        // updating its string here too.
        putIndex(new SimpleSubscriberInfo(TalkLineFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("updateTalkList", ExitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshTalkLineItem", ValueEvent.class, ThreadMode.MAIN),
        }));

        // TextEvent is indexed for four subscribers: this one, PersonInfoFragment, ScanQRActivity
        // and ClassTableSettingActivity. Each of them that is registered receives every posted
        // TextEvent.
        putIndex(new SimpleSubscriberInfo(WebPageFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onReceiveFile", TextEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshPage", ResetEvent.class, ThreadMode.MAIN),
        }));

        // Only setMessage is sticky, so a PersonInfo posted before this fragment registered still
        // reaches it, while NameEvent and TextEvent posts made earlier do not.
        putIndex(new SimpleSubscriberInfo(PersonInfoFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("setMessage", PersonInfo.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("refreshHeaderImage", NameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("intentToClipHeader", TextEvent.class, ThreadMode.MAIN),
        }));

        // Sticky, so the activity picks up a UserInfoEvent that was posted before it existed as
        // soon as it registers.
        putIndex(new SimpleSubscriberInfo(MineMsgActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("initialMessage", UserInfoEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // With no thread mode given, the handler defaults to ThreadMode.POSTING and runs
        // synchronously on whichever thread posted the ToggleEvent, which need not be the main
        // thread.
        putIndex(new SimpleSubscriberInfo(SubscribeFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("refreshOffice", ToggleEvent.class),
        }));

        // NameEvent goes to this fragment, PersonInfoFragment and IndexActivity alike, each of
        // them on the main thread.
        putIndex(new SimpleSubscriberInfo(MineFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("refreshHeaderImage", NameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshRedPoint", RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChatListFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("refreshChatList", RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BoxFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("refreshBoxFragment", SignalEvent.class, ThreadMode.MAIN),
        }));

        // Also ThreadMode.POSTING by default, like the ClassTableSettingActivity entry below.
        putIndex(new SimpleSubscriberInfo(ScanQRActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", TextEvent.class),
        }));

        // The subscriber here is a presenter, not a view. The sticky flag lets it receive a
        // CallbackEvent that was posted before it registered.
        putIndex(new SimpleSubscriberInfo(SendPostPresenter.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onReceivedCallback", CallbackEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Each of the six handlers takes a different event type, so a CountEvent post, for
        // example, invokes only setWeekTo on this fragment.
        putIndex(new SimpleSubscriberInfo(ClassTableFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("setWeekTo", CountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshClassTableNetWork", CloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("addClassToTable", ClassInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setCurWeekToLocal", IdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("resetChangeWeekPosition", PointEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("deleteClassTable", ClassInfoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LibraryFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("refreshLibBookBackFromSetLibPsw", EmptyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ClassTableSettingActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", TextEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(IndexActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("refreshPresonMessage", NameEvent.class, ThreadMode.MAIN),
        }));

        // Only the KeyValueEvent handler is sticky. A CodeMessageEvent posted before this fragment
        // registers is not delivered to it.
        putIndex(new SimpleSubscriberInfo(ChatFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("getPostBeanMessage", KeyValueEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("getMessageFromOthers", CodeMessageEvent.class, ThreadMode.MAIN),
        }));

        // ThreadMode.MAIN means a DownloadProgress posted from another thread is handed over to
        // the main thread before updateDownloadPage runs.
        putIndex(new SimpleSubscriberInfo(DownloadFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("updateDownloadPage", DownloadProgress.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys each entry by the class the info reports. A second entry for the same class would
     * replace the first rather than merge their handlers.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Null for any class not listed above. EventBus then falls back to finding that class's
        // subscriber methods by reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
