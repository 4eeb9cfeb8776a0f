/*
 * Exercises the class table from the main screen and from its settings, scanner and course
 * screens. Tests seed or read the Paper cache under CACHE_CURRICULUM, click through popups and
 * dialogs, feed the scanner NV21 frames drawn from QR codes, and check the shown cells, the cached
 * course count and the saved week. table() logs in, saves the current week as 1 and opens the main
 * screen, so every table test starts in week 1. Cache writes can land after the screen updates, so
 * counts are awaited with Wait.until, and tearDown closes every screen after each test.
 */
package com.peldenix.tool.fragment.IndexPageFragment.ClassTable;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.peldenix.tool.R;
import com.peldenix.tool.activity.ChangeWeek.ChangeWeekActivity;
import com.peldenix.tool.activity.ClassTableSetting.ClassTableSettingActivity;
import com.peldenix.tool.activity.ClipClassTableBG.ClipClassTableBGActivity;
import com.peldenix.tool.activity.CourseItem.CourseItemActivity;
import com.peldenix.tool.activity.ImageSelect.ImageSelectActivity;
import com.peldenix.tool.activity.ManualAddClass.ManualAddClassActivity;
import com.peldenix.tool.activity.MineMsg.MineMsgActivity;
import com.peldenix.tool.activity.Scan.ScanQRActivity;
import com.peldenix.tool.activity.Subscribe.SubscribeActivity;
import com.peldenix.tool.module.Paperdb.Paper;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.TextEvent;
import com.peldenix.tool.module.bus.event.UserInfoEvent;
import com.peldenix.tool.testing.Screens;
import com.peldenix.tool.testing.TestServer;
import com.peldenix.tool.testing.Wait;
import com.peldenix.tool.utils.PreferenceUtils;
import com.peldenix.tool.views.ClassTable.ClassInfo;
import com.peldenix.tool.views.ClassTable.ClassInfoList;
import com.peldenix.tool.views.ClassTable.ClassTableView;
import com.peldenix.tool.views.ClassTable.ClassUtils;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static com.peldenix.tool.testing.Screens.confirm;
import static com.peldenix.tool.testing.Screens.controller;
import static com.peldenix.tool.testing.Screens.find;
import static com.peldenix.tool.testing.Screens.longPress;
import static com.peldenix.tool.testing.Screens.open;
import static com.peldenix.tool.testing.Screens.shows;
import static com.peldenix.tool.testing.Screens.start;
import static com.peldenix.tool.testing.Screens.started;
import static com.peldenix.tool.testing.Screens.tap;
import static com.peldenix.tool.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The class table jobs, each from the Class table tab of the main screen or one of its routes,
 * against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassTableJobsTest {

    /**
     * Cell texts are the course name, a newline, then "@" and the place; MATH and ENGLISH show in
     * week 1, LAB only in later weeks such as 10 and 12.
     */
    private static final String MATH = "高等数学A2\n@综合教学1号楼 A203";
    private static final String ENGLISH = "大学英语2\n@外语楼 301";
    private static final String LAB = "数据结构\n@软件学院 机房3";

    /**
     * PURE_BARCODE tells ZXing the image holds only the code and its margin, which is how the
     * course dialog draws it.
     */
    private static final java.util.Map<com.google.zxing.DecodeHintType, Object> PURE =
            java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, (Object) true);

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void myTableShowsTheSelectedWeeksClassesAndIsCached() throws Exception {
        final Activity index = table("201601001", "pass1001");
        // User 201601001 has five courses; in week 1 the 数据结构 cell shows room B110, not the LAB
        // place.
        Wait.until(() -> shows(index, MATH) && cached() == 5);
        assertTrue(shows(index, ENGLISH) && shows(index, "数据结构\n@软件学院 B110"));
        assertFalse(shows(index, LAB));
    }

    @Test
    public void theTitlePopupSwitchesTheShownWeek() throws Exception {
        final Activity index = table("201601001", "pass1001");
        Wait.until(() -> shows(index, MATH));
        index.findViewById(R.id.index_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // changeWeekPopup is a static field of the fragment, read straight from the test.
        assertTrue(ClassTableFragment.changeWeekPopup.isShowing());
        RecyclerView weeks = (RecyclerView) ClassTableFragment.changeWeekPopup.getContentView().findViewById(R.id.change_week_recycle_view);
        // Child 0 is the header, which names the current week.
        assertEquals("第1周", text(weeks.getChildAt(0), R.id.change_week_week));
        // Position 10 is week 10, since position 0 holds the header.
        tap(weeks, row(weeks, 10));
        assertFalse(ClassTableFragment.changeWeekPopup.isShowing());
        assertEquals("第10周", title(index));
        assertTrue(shows(index, LAB) && shows(index, MATH));
    }

    @Test
    public void aNewLanguageBuildsTheMainScreenAgainWithItsTableAndWeekPopup() throws Exception {
        // Seeds the cache with one course held only in week 10 on weekday 2, which the rebuilt
        // screen must still show.
        ClassInfo late = new ClassInfo.ClassInfoBuilder().setCourseName("晚课").setDisplayText("晚课\n@主楼").setWeekDay(2)
                .setStartSection(1).setEndSection(2).setWeeks(new int[]{10}).build();
        Paper.book().write("CACHE_CURRICULUM", new ClassInfoList(new ArrayList<>(Arrays.asList(late))));
        ActivityController<? extends Activity> screen = controller(table("201601001", "pass1001"));
        // Adding a ja qualifier makes configurationChange recreate the activity, which must
        // rebuild the table and the week popup.
        RuntimeEnvironment.setQualifiers("+ja");
        Activity again = screen.configurationChange().visible().get();
        again.findViewById(R.id.index_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView weeks = (RecyclerView) ClassTableFragment.changeWeekPopup.getContentView().findViewById(R.id.change_week_recycle_view);
        tap(weeks, row(weeks, 10));
        assertTrue(shows(again, "晚课\n@主楼"));
    }

    @Test
    public void aCellListsItsCoursesAndALongPressDeletesOne() throws Exception {
        final Activity index = table("201601001", "pass1001");
        // Waits for the five cached courses so the deletion below goes from 5 to 4.
        Wait.until(() -> shows(index, ENGLISH) && cached() == 5);
        Activity course = openCell(index, ENGLISH);
        assertTrue(shows(course, "大学英语2") && shows(course, "地点: 外语楼 301"));
        RecyclerView list = (RecyclerView) course.findViewById(R.id.course_item_info_list);
        longPress(list, list.getChildAt(0));
        confirm();
        // Deleting the cell's only course empties its list and removes the cell from the table at
        // once; the cache follows later.
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(shows(index, ENGLISH));
        Wait.until(() -> cached() == 4);
    }

    @Test
    public void autoImportFetchesTheTableAgain() throws Exception {
        ClassInfo old = new ClassInfo.ClassInfoBuilder().setCourseName("旧课").setDisplayText("旧课\n@旧楼").setWeekDay(2)
                .setStartSection(1).setEndSection(2).setWeeks(new int[]{1}).build();
        // The old course shows first; auto import must replace it with the server's five.
        Paper.book().write("CACHE_CURRICULUM", new ClassInfoList(new ArrayList<>(Arrays.asList(old))));
        final Activity index = table("201601001", "pass1001");
        Wait.until(() -> shows(index, "旧课\n@旧楼"));
        Activity settings = openSettings(index);
        settings.findViewById(R.id.class_table_setting_auto_import).performClick();
        confirm();
        // Confirming finishes the settings screen before the fetch answers.
        assertTrue(settings.isFinishing());
        Wait.until(() -> cached() == 5 && tableView(index).getClassTableSize() == 5);
        // The import also saves the week computed by ClassUtils.computeCurrentWeek, replacing the
        // 1 that table() saved, and the title follows it.
        int week = ClassUtils.computeCurrentWeek();
        assertEquals(week, ClassUtils.getCurrentWeek(app));
        assertEquals("第" + week + "周", title(index));
    }

    @Test
    public void aClassAddedByHandJoinsTheTable() throws Exception {
        final Activity index = table("201602003", "pass1003");
        // This user starts with two cached courses.
        Wait.until(() -> cached() == 2);
        openSettings(index).findViewById(R.id.class_table_setting_hand_import).performClick();
        Activity add = start(started(ManualAddClassActivity.class));
        type(add, R.id.manual_add_class_name, "线性代数");
        add.findViewById(R.id.class_table_manual_add_class_button).performClick();
        // The dialog offers today; confirmed untouched, the slot is on the day it shows.
        String day = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.class_table_manual_add_class_cur_week_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.class_table_manual_add_class_time_confirm).performClick();
        TitleBar titleBar = (TitleBar) add.findViewById(R.id.class_table_manual_add_class_title_bar);
        titleBar.getRightButton().performClick();
        // Saving without a location toasts need_input_class_location and keeps the screen open.
        assertEquals(app.getString(R.string.need_input_class_location), ShadowToast.getTextOfLatestToast());
        type(add, R.id.manual_add_class_location, "主楼 101");
        titleBar.getRightButton().performClick();
        // The new cell shows at once, and the cache grows from 2 to 3 later.
        assertTrue(shows(index, "线性代数\n@主楼 101"));
        Wait.until(() -> cached() == 3);
        ClassInfoList saved = Paper.book().read("CACHE_CURRICULUM", null);
        ClassInfo added = saved.getClassInfos().stream().filter(info -> "线性代数".equals(info.getClassName())).findFirst().get();
        // The saved course's weekday name must equal the day the dialog showed.
        assertEquals(day, ClassUtils.getWeekDayName(added.getClassWeek()));
        // The add screen finishes a second after the save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(add.isFinishing());
    }

    @Test
    public void scanningACourseCodeOpensTheCourseToAdd() throws Exception {
        TestServer.login("201601001", "pass1001");
        open("activity/ScanQR");
        // Delivers a 300 by 300 frame holding a /classInfo/ code for a course the screen has not
        // seen.
        ScanQRActivity.CAMERA.deliver(frame("/classInfo/EE201&01", 300), 300, 300);
        Intent intent = started(CourseItemActivity.class);
        // A scanned course opens with type 1, a table cell with type 0 (see openCell).
        assertEquals(1, intent.getIntExtra("type", 0));
        ArrayList<ClassInfo> infos = intent.getParcelableArrayListExtra("classInfo");
        // This code names a course with two entries.
        assertEquals(2, infos.size());
        assertEquals("电路原理\n@电信学部 C201", infos.get(0).getContent());
    }

    @Test
    public void aCourseShowsItsCodeToShare() throws Exception {
        final Activity index = table("201601001", "pass1001");
        Wait.until(() -> shows(index, ENGLISH));
        FragmentActivity course = (FragmentActivity) openCell(index, ENGLISH);
        RecyclerView list = (RecyclerView) course.findViewById(R.id.course_item_info_list);
        // Tapping the row's QR button shows a DialogFragment; the loop keeps the last fragment.
        tap(list, list.getChildAt(0).findViewById(R.id.course_item_qr_code));
        DialogFragment dialog = null;
        for (Fragment fragment : course.getSupportFragmentManager().getFragments()) {
            dialog = (DialogFragment) fragment;
        }
        ImageView image = (ImageView) ((ViewGroup) dialog.getView()).getChildAt(0);
        // The shown bitmap's pixels are decoded with ZXing, and the text must be this course's
        // /classInfo/ code.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals("/classInfo/ENGL102&03", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))), PURE).getText());
    }

    @Test
    public void aFoundCourseIsAddedToTheTableWithAPaletteColour() throws Exception {
        final Activity index = table("201601001", "pass1001");
        Wait.until(() -> shows(index, MATH));
        open("activity/ScanQR");
        ScanQRActivity.CAMERA.deliver(frame("/classInfo/EE201&01", 300), 300, 300);
        Activity course = start(started(CourseItemActivity.class));
        RecyclerView list = (RecyclerView) course.findViewById(R.id.course_item_info_list);
        // Opened by a scan (type 1), the same button on the second entry adds that entry after a
        // confirm instead of showing a code.
        tap(list, list.getChildAt(1).findViewById(R.id.course_item_qr_code));
        confirm();
        assertTrue(shows(index, "电路原理\n@电信学部 C201"));
        // The added entry is sixth in the table's list (index 5 after the five), with a nonzero
        // background colour.
        ClassInfo added = tableView(index).getClassInfoList().get(5);
        assertNotEquals(0, added.getBackgroundColor());
        Wait.until(() -> cached() == 6);
    }

    @Test
    public void theCurrentWeekIsSetFromTheSettings() throws Exception {
        final Activity index = table("201601001", "pass1001");
        Wait.until(() -> shows(index, MATH));
        openSettings(index).findViewById(R.id.class_table_add_class_change_week).performClick();
        Activity change = start(started(ChangeWeekActivity.class));
        RecyclerView weeks = (RecyclerView) change.findViewById(R.id.change_week_recycle);
        // Picking week 12 and confirming saves it as the current week, retitles the main screen
        // and brings LAB into view.
        tap(weeks, row(weeks, 12));
        confirm();
        assertTrue(change.isFinishing());
        assertEquals(12, ClassUtils.getCurrentWeek(app));
        assertEquals("第12周", title(index));
        assertTrue(shows(index, LAB));
        index.findViewById(R.id.index_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView popup = (RecyclerView) ClassTableFragment.changeWeekPopup.getContentView().findViewById(R.id.change_week_recycle_view);
        // With week 12 current, the header now reads week 12.
        assertEquals("第12周", text(popup.getChildAt(0), R.id.change_week_week));
        // Only the current week's row shows the enter mark.
        assertEquals(View.VISIBLE, row(popup, 12).findViewById(R.id.change_week_enter).getVisibility());
        // Row 21 hides its divider line while row 20 keeps it.
        assertEquals(View.GONE, row(popup, 21).findViewById(R.id.change_week_line).getVisibility());
        assertEquals(View.VISIBLE, row(popup, 20).findViewById(R.id.change_week_line).getVisibility());
    }

    @Test
    public void changingTheTermIsNotOpen() throws Exception {
        Activity settings = open("activity/ClassTableSetting");
        settings.findViewById(R.id.class_table_add_class_change_term).performClick();
        // The change-term item does nothing but toast.
        assertEquals("本功能暂不开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedPictureIsCroppedToTheTablesShapeAndBecomesItsBackground() throws Exception {
        final Activity index = table("201601001", "pass1001");
        Wait.until(() -> shows(index, MATH));
        Activity settings = openSettings(index);
        // The permission lets the picker open straight away.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        settings.findViewById(R.id.class_table_setting_change_background).performClick();
        started(ImageSelectActivity.class);
        File picture = new File(app.getCacheDir(), "picked.png");
        // A 200 by 300 red PNG is written to the cache dir, and its path is posted as the picker's
        // answer.
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EventBusHolder.getBus().post(new TextEvent(picture.getPath()));
        Intent clipIntent = started(ClipClassTableBGActivity.class);
        ScrollView scroller = find(tableView(index), ScrollView.class);
        // The crop ratio is the table ScrollView's height over its width, e.g. 600 high and 400
        // wide gives 1.5.
        assertEquals(1f * scroller.getHeight() / scroller.getWidth(), clipIntent.getFloatExtra("ASPECT_RATIO", 0), 0.001f);
        assertEquals(picture.getPath(), clipIntent.getStringExtra("url"));
        Activity clip = start(clipIntent);
        ((TitleBar) clip.findViewById(R.id.clip_header_title)).getRightButton().performClick();
        Wait.until(() -> {
            try {
                // read whole, so the saving thread has written all of the picture's data
                return ImageIO.read(new File(PreferenceUtils.getString(app, "CTBG_PATH", "-"))) != null;
            } catch (IOException writing) {
                return false;
            }
        });
        // The clip screen closes a while after the save; three seconds of idling cover it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(clip.isFinishing());
        // The table reads its background again on resume.
        controller(index).pause().resume();
        assertTrue(scroller.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void resettingTheBackgroundRestoresTheDefault() throws Exception {
        // A 20 by 20 picture is set as the background before the screen opens, so the table starts
        // with it.
        File picture = new File(app.getCacheDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        com.peldenix.tool.utils.BackgroundManager.getInstance(app).setBackground(picture.getPath());
        final Activity index = table("201601001", "pass1001");
        ScrollView scroller = find(tableView(index), ScrollView.class);
        assertTrue(scroller.getBackground() instanceof BitmapDrawable);
        Activity settings = openSettings(index);
        // Reset finishes the settings, deletes the picture file and, after a resume, leaves the
        // scroller with no background.
        settings.findViewById(R.id.class_table_reset_background).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(picture.exists());
        controller(index).pause().resume();
        assertNull(scroller.getBackground());
    }

    @Test
    public void otherCodesOpenTheirScreensAndForeignOnesAreRefused() throws Exception {
        TestServer.login("201601001", "pass1001");
        open("activity/ScanQR");
        // A code outside the app's own paths is refused with scan_qr_unknown.
        ScanQRActivity.CAMERA.deliver(frame("https://example.org/", 300), 300, 300);
        assertEquals(app.getString(R.string.scan_qr_unknown), ShadowToast.getTextOfLatestToast());
        // /subscribeID/2 opens SubscribeActivity with id "2".
        ScanQRActivity.CAMERA.deliver(frame("/subscribeID/2", 300), 300, 300);
        assertEquals("2", started(SubscribeActivity.class).getStringExtra("id"));

        // a picture picked from the album (activity/Select) arrives as its path
        open("activity/ScanQR");
        // Draws the code for /personInfo/2 as black and white pixels, one per module cell of the
        // 200 by 200 matrix.
        BitMatrix matrix = new QRCodeWriter().encode("/personInfo/2", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(app.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The posted path stands for the album's answer.
        EventBusHolder.getBus().post(new TextEvent(file.getPath()));
        // A person code opens MineMsgActivity, and the person's info is left as a sticky
        // UserInfoEvent.
        started(MineMsgActivity.class);
        assertEquals("李四", EventBusHolder.getBus().getStickyEvent(UserInfoEvent.class).getName());
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in, sets this week as week 1 and opens the main screen on its Class table tab. */
    private Activity table(String number, String password) throws Exception {
        TestServer.login(number, password);
        ClassUtils.saveCurrentWeek(app, 1);
        return open("activity/IndexPage");
    }

    private Activity openSettings(Activity index) throws Exception {
        ((TitleBar) index.findViewById(R.id.index_class_table_title)).getRightButton().performClick();
        return start(started(ClassTableSettingActivity.class));
    }

    private Activity openCell(Activity index, String text) throws Exception {
        // Clicks the cell by its text; a cell opens the course screen with type 0, as the
        // assertion checks.
        find(index.getWindow().getDecorView(), text).performClick();
        Intent intent = started(CourseItemActivity.class);
        assertEquals(0, intent.getIntExtra("type", -1));
        return start(intent);
    }

    private static int cached() {
        // Returns -1 when nothing is cached, otherwise the number of cached courses.
        ClassInfoList list = Paper.book().read("CACHE_CURRICULUM", null);
        return list == null ? -1 : list.getClassInfos().size();
    }

    private static ClassTableView tableView(Activity index) {
        return (ClassTableView) index.findViewById(R.id.class_table_init);
    }

    private static String title(Activity index) {
        return text(index.getWindow().getDecorView(), R.id.index_title);
    }

    /**
     * Each input row holds its EditText as its second child.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) ((ViewGroup) activity.findViewById(id)).getChildAt(1)).setText(text);
    }

    /** The row of a list with a header at position 0, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling lays the row out; findViewHolderForAdapterPosition gives null
        // for a row that is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static byte[] frame(String text, int size) throws Exception {
        // Builds an NV21 frame: the first size*size bytes are luma, one per pixel, 0 for a dark
        // module and 255 for a light one, and the chroma half stays zero; size 300 gives 90000
        // luma plus 45000 chroma bytes, 135000 in all.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] nv21 = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                nv21[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }
}
