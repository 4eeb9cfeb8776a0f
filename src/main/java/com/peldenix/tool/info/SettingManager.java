/*
 * Holds the app's settings, a SettingFlags model and ToggleSettings, in a static instance that
 * load() reads asynchronously from Paper storage under "SETTING_INFO". Each setter changes one
 * toggle, posts the shared RefreshEvent when asked, and then saves. save() writes the object it is
 * called on. getInstance() returns a new default object, which is not stored, while nothing has
 * been loaded.
 */
package com.peldenix.tool.info;

import com.peldenix.tool.activity.Setting.options.SettingFlags;
import com.peldenix.tool.module.Paperdb.Book;
import com.peldenix.tool.module.Paperdb.Paper;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.RefreshEvent;
import com.peldenix.tool.module.rx.RxSchedulers;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class SettingManager {
    private SettingFlags settingModel;
    private ToggleSettings toggles;
    /**
     * The same event object is posted on every update.
     */
    private RefreshEvent settingEvent;

    private static SettingManager instance = null;
    private static Subscription saveSubscription;

    private SettingManager() {
        settingEvent = new RefreshEvent();
        settingModel = new SettingFlags();
        toggles = new ToggleSettings();
    }

    /**
     * The read runs on the io scheduler. A null result keeps the current instance, and an error
     * (such as an unreadable save) replaces it with defaults.
     */
    public static void load() {
        Observable.fromCallable(new Callable<SettingManager>() {
                    @Override
                    public SettingManager call() {
                        return Paper.book().read("SETTING_INFO", new SettingManager());
                    }
                })
                .compose(RxSchedulers.ioThread())
                .subscribe(new Action1<SettingManager>() {
                    @Override
                    public void call(SettingManager loaded) {
                        if (loaded != null) {
                            instance = loaded;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        instance = new SettingManager();
                    }
                });
    }

    public static SettingManager getInstance() {
        // Example: two calls before load() completes return two different default objects; a
        // change made through the first is saved but is not seen through the second.
        return instance == null ? new SettingManager() : instance;
    }

    public void addSelectedId(int id, boolean shouldUpdate) {
        ToggleSettings settings = getToggles();
        // This is the live list from ToggleSettings, so adding to it changes the stored settings
        // directly.
        List<Integer> ids = settings.getUnreadChatIds();
        // Duplicates are skipped, and the unread-chat flag is left unchanged here.
        if (!ids.contains(id)) {
            ids.add(id);
        }
        if (shouldUpdate) EventBusHolder.getBus().post(settingEvent);
        save();
    }

    /**
     * After every removal the unread-chat flag is set to whether ids is still non-empty. Passing
     * false there means at most one event is posted per call.
     */
    public void removeSelectedId(int id, boolean shouldUpdate) {
        ToggleSettings settings = getToggles();
        List<Integer> ids = settings.getUnreadChatIds();
        if (ids.contains(id)) {
            // Integer.valueOf selects remove(Object). A bare int would call remove(int), which
            // takes an index, so id 3 would drop the fourth element.
            ids.remove(Integer.valueOf(id));
        }
        // setUnreadChat saves by itself, so this method saves twice.
        setUnreadChat(ids.size() > 0, false);
        if (shouldUpdate) EventBusHolder.getBus().post(settingEvent);
        save();
    }

    public void setFirstOpen(boolean firstFlag, boolean shouldUpdate) {
        getToggles().setFirstOpen(firstFlag);
        if (shouldUpdate) EventBusHolder.getBus().post(settingEvent);
        save();
    }

    public void save() {
        if (saveSubscription != null && !saveSubscription.isUnsubscribed()) {
            saveSubscription.unsubscribe();
        }
        // Paper.book().write runs on the calling thread while Observable.just builds its value, so
        // unsubscribing an earlier save only drops delivery of a Book that is already written.
        saveSubscription = Observable.just(Paper.book().write("SETTING_INFO", this))
                .compose(RxSchedulers.ioThread())
                .subscribe(new Action1<Book>() {
                    @Override
                    public void call(Book book) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public void setUnreadChat(boolean secondFlag, boolean shouldUpdate) {
        getToggles().setUnreadChat(secondFlag);
        if (shouldUpdate) EventBusHolder.getBus().post(settingEvent);
        save();
    }

    public SettingFlags getSettingModel() {
        return settingModel;
    }

    public void setUnreadAboutMe(boolean thirdFlag, boolean shouldUpdate) {
        getToggles().setUnreadAboutMe(thirdFlag);
        if (shouldUpdate) EventBusHolder.getBus().post(settingEvent);
        save();
    }

    /**
     * The live object; changing it directly neither posts an event nor saves.
     */
    public ToggleSettings getToggles() {
        return toggles;
    }
}
