/*
 * Robolectric tests for the social lists, the profile pages, the image picker, the image viewer
 * and the avatar change. Each screen is opened by its route through Screens.open, with setUp
 * logging in the first stub account. Results are checked through visible text, the next started
 * intent and sticky events on EventBusHolder's bus, which the screens and this test share.
 * tearDown closes every screen so their fragments leave the bus before the next test. In the
 * picker test the test object itself subscribes to the bus: onPicked stores the posted path in
 * picked, and the test compares it with the path that media returned. image and media create the
 * files and MediaStore rows that the picker reads through MediaStoreProvider.
 */
package com.peldenix.tool.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenix.tool.R;
import com.peldenix.tool.activity.ClipImage.ClipImageActivity;
import com.peldenix.tool.activity.ImageSelect.ImageSelectActivity;
import com.peldenix.tool.activity.MyMessage.MyMessageActivity;
import com.peldenix.tool.info.StorageUtil;
import com.peldenix.tool.info.UserInfoManager;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.TextEvent;
import com.peldenix.tool.module.bus.event.UserInfoEvent;
import com.peldenix.tool.module.cache.CacheManager;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.node.ImageFolder;
import com.peldenix.tool.testing.MediaStoreProvider;
import com.peldenix.tool.testing.Screens;
import com.peldenix.tool.testing.TestServer;
import com.peldenix.tool.testing.Wait;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.peldenix.tool.testing.Screens.find;
import static com.peldenix.tool.testing.Screens.open;
import static com.peldenix.tool.testing.Screens.pull;
import static com.peldenix.tool.testing.Screens.shows;
import static com.peldenix.tool.testing.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Townees and classmates, my profile pages, and the image picker, viewer and avatar change, opened
 * by their routes against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileImageSocialTest {

    private Application app;
    /**
     * Set only by onPicked while the test is registered on the bus; stays null otherwise.
     */
    private String picked;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Every route in this class therefore opens as the first account.
        Screens.login("201601001", "pass1001");
    }

    /** Closes the screens, so their fragments leave the bus to the next test. */
    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void townsfolkAndClassmatesAreListedFilteredBySexAndATapOpensTheCard() throws Exception {
        View classmates = open("activity/Social/classmate").findViewById(R.id.recycler_fragment_list);
        // The classmate rows must show both a name and a university before the townee list is
        // opened.
        Wait.until(() -> shows(classmates, "李四") && shows(classmates, "大连理工大学"));
        Activity townee = open("activity/Social/townee");
        View townees = townee.findViewById(R.id.recycler_fragment_list);
        Wait.until(() -> shows(townees, "王五") && shows(townees, "赵六"));
        TitleBar title = (TitleBar) townee.findViewById(R.id.recycler_fragment_title);
        // The filter control is the title bar's last child. It opens a dialog whose female choice
        // should leave 赵六 and drop 王五.
        title.getChildAt(title.getChildCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_female).performClick();
        Wait.until(() -> !shows(townees, "王五") && shows(townees, "赵六"));
        // After filtering, the first row is 赵六. Tapping it starts MineMsgActivity and leaves a
        // sticky UserInfoEvent naming that person.
        tap((RecyclerView) townees, ((RecyclerView) townees).getChildAt(0));
        assertEquals("com.peldenix.tool.activity.MineMsg.MineMsgActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("赵六", EventBusHolder.getBus().getStickyEvent(UserInfoEvent.class).getName());
    }

    @Test
    public void aTowneeWithoutAUniversityIsListedWithAnUnknownOne() throws Exception {
        // The server returned by TestServer.start() gets record 3's university set to null.
        TestServer.start().setInfo(3, "university", null);
        // Empties the whole Rx cache and blocks until eviction ends, so the list is fetched with
        // the changed record rather than read from cache. lastOrDefault(null) returns even if the
        // eviction emits nothing.
        CacheManager.getInstance().getRxCache().evictAll().toBlocking().lastOrDefault(null);
        View townees = open("activity/Social/townee").findViewById(R.id.recycler_fragment_list);
        // A townee without a university is still listed, with the placeholder 未知.
        Wait.until(() -> shows(townees, "王五") && shows(townees, "未知"));
    }

    @Test
    public void myCardShowsMySexNameNumberUniversityAndDepartment() throws Exception {
        // The PersonInfo page reads whose card to show from a sticky event, so the event must be
        // posted before the route opens.
        EventBusHolder.getBus().postSticky(UserInfoManager.getInstance().getPersonInfo());
        // The root view of a known child covers the whole window, so shows can search every text
        // on the card.
        View card = open("activity/PersonInfo").findViewById(R.id.my_msg_title).getRootView();
        for (String text : new String[]{"男", "张三", "201601001", "DLUT", "软件学院"}) {
            assertTrue(text, shows(card, text));
        }
    }

    @Test
    public void myMessageFetchesMyInfoWhenNoneOrOneWithoutANameIsHeld() throws Exception {
        // First case: no info is held, so the activity must fetch it.
        UserInfoManager.getInstance().setPersonInfo((PersonInfo) null);
        View page = Robolectric.buildActivity(MyMessageActivity.class).setup().get().getWindow().getDecorView();
        Wait.until(() -> shows(page, "张三"));
        for (String text : new String[]{"201601001", "大连理工大学软件工程", "软件学院", "辽宁"}) {
            assertTrue(text, shows(page, text));
        }
        // Second case: an empty bean with no name must also trigger a fetch rather than be shown
        // as is.
        UserInfoManager.getInstance().setPersonInfo(new PersonInfo.PersonInfoBean());
        View again = Robolectric.buildActivity(MyMessageActivity.class).setup().get().getWindow().getDecorView();
        Wait.until(() -> shows(again, "张三") && shows(again, "201601001"));
    }

    @Test
    public void myFriendsOpensWithItsListAndEachPullShowsItsRows() throws Exception {
        Activity friends = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.my_friend_recycler);
        // The friend list starts empty and is filled only by a pull.
        assertEquals(0, list.getAdapter().getItemCount());
        pull(friends.findViewById(R.id.my_friend_refresh));
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() > 0);
        // One second passes before the second pull so the first refresh can finish. The count
        // stays 10, so a repeat pull replaces the page instead of appending to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(friends.findViewById(R.id.my_friend_refresh));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void thePickerListsFoldersAndImagesAndATapPostsThePathAndCloses() throws Exception {
        // Registers MediaStoreProvider under the MediaStore authority so the inserts below and the
        // picker's queries both reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        media(image("DCIM/Camera/a.jpg"), "Camera");
        String shot = media(image("Pictures/b.png"), "Pictures");
        // A second folder of the same name, as on a memory card, is a folder of its own.
        media(image("Download/Camera/c.jpg"), "Camera");
        // Opened after the three rows are inserted, so the picker's first query sees all of them.
        Activity picker = open("activity/Select");
        RecyclerView images = (RecyclerView) picker.findViewById(R.id.image_select_recycler);
        assertEquals(2, images.getAdapter().getItemCount()); // a.jpg and the footer
        picker.findViewById(R.id.btnAlbumSelected).performClick();
        ListView folders = find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
        // Three folders, because the two Camera buckets get different ids from their different
        // parent paths.
        assertEquals(3, folders.getAdapter().getCount());
        // Selected by name rather than position, so the test does not depend on folder order. Only
        // one folder is named Pictures.
        folders.performItemClick(null, names(folders).indexOf("Pictures"), 0);
        assertEquals("Pictures", ((TextView) picker.findViewById(R.id.btnAlbumSelected)).getText().toString());
        // Registered just before the tap and unregistered right after, so onPicked catches only
        // this tap's TextEvent.
        EventBusHolder.getBus().register(this);
        // Lets the adapter rebind to the Pictures folder before child 0 is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(images, images.getChildAt(0).findViewById(R.id.ivImage));
        EventBusHolder.getBus().unregister(this);
        assertEquals(shot, picked);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void anImageOpensFromItsEncodedUrlAndATapOutsideThePhotoCloses() throws Exception {
        // Image URL on the stub server, whose base URL comes from the peldenix.server system
        // property.
        String url = System.getProperty("peldenix.server") + "/img/head1.png";
        // The URL travels in the route as URL-safe Base64 without line breaks, so no '/' or
        // newline in the encoded text splits the route.
        Activity viewer = open("activity/Image/" + Base64.encodeToString(url.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP));
        // The progress view goes away once the image has loaded, and only then is the photo
        // touched.
        Wait.until(() -> viewer.findViewById(R.id.progress).getVisibility() == View.GONE);
        View image = viewer.findViewById(R.id.image);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point (2, 2), 20 ms apart, form a tap near the view's
        // corner.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 2, 2, 0));
        // A second of looper time lets any delayed tap handling run before the finish is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aNewAvatarIsPickedClippedUploadedAndShown() throws Exception {
        // Granted up front so the header click goes on to start ImageSelectActivity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EventBusHolder.getBus().postSticky(UserInfoManager.getInstance().getPersonInfo());
        open("activity/PersonInfo").findViewById(R.id.person_info_change_header_layout).performClick();
        assertEquals(ImageSelectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Posts the TextEvent the picker would post with the chosen path. The profile page reacts
        // by starting ClipImageActivity.
        EventBusHolder.getBus().post(new TextEvent(image("DCIM/Camera/head.png").getPath()));
        Intent clip = shadowOf(app).getNextStartedActivity();
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        // Built from the captured intent so the clipper receives the image path in its extras.
        Activity clipper = Robolectric.buildActivity(ClipImageActivity.class, clip).setup().get();
        ((TitleBar) clipper.findViewById(R.id.clip_header_title)).getRightButton().performClick();
        // The head image URL turns to an upload path only after the clipped file has been uploaded
        // and the local person info updated.
        Wait.until(() -> UserInfoManager.getInstance().getPersonInfo().getPersonInfo().getHead_img().contains("/uploads/"));
        assertTrue(new File(StorageUtil.ROOT_DIR + "clip_header.png").exists());
        // The server's copy of the person info carries the same head image as the local one.
        assertEquals(UserInfoManager.getInstance().getPersonInfo().getPersonInfo().getHead_img(),
                ApiClient.getInstance().fetchPersonInfo().toBlocking().first().getPersonInfo().getHead_img());
    }

    /**
     * Bus subscriber used only by the picker test. Under EventBus's default mode it runs on the
     * posting thread, so picked is set before the tap returns.
     */
    @Subscribe
    public void onPicked(TextEvent event) {
        picked = event.getText();
    }

    /** A 200-byte file at the path under external storage. */
    private static File image(String path) throws Exception {
        // Creates missing parent folders first. The 200 zero bytes only make the file non-empty.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[200]);
        }
        return file;
    }

    /**
     * Inserts one image row for the file under the given folder name and returns the file's path,
     * which the picker is expected to post back.
     */
    private String media(File file, String bucket) {
        ContentValues values = new ContentValues();
        // The platform's bucket id: the hash of the lowercased folder path.
        values.put(MediaStore.Images.Media.BUCKET_ID, file.getParent().toLowerCase().hashCode());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DATE_ADDED, file.lastModified());
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /**
     * Folder names in adapter order, so indexOf gives the position to click.
     */
    private static List<String> names(ListView folders) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            names.add(((ImageFolder) folders.getAdapter().getItem(i)).getName());
        }
        return names;
    }
}
