/*
 * Turns scanned QR text into navigation. Preview frames come through the static CAMERA feed, but
 * only while this activity is resumed. Album picks come as TextEvents on the bus, which is
 * registered in onCreate and unregistered in onDestroy. Both paths decode with QRCodeReader and
 * pass the text to onScanned, which reads a type and values through ScanMsgUtil. The scanning flag
 * is cleared before a course or person lookup and set back on a failure or an empty result, so
 * preview frames are acted on again; a successful route finishes the activity.
 */
package com.peldenix.tool.activity.Scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.peldenix.tool.R;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.module.base.BaseRxActivity;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.TextEvent;
import com.peldenix.tool.module.internet.Model.Curriculum.Courses;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.module.internet.Model.Social.SocialInfo;
import com.peldenix.tool.module.internet.convert.ErrorSubscriber;
import com.peldenix.tool.module.internet.json.JsonUtil;
import com.peldenix.tool.module.internet.service.ApiClient;
import com.peldenix.tool.module.rx.RxSchedulers;
import com.peldenix.tool.utils.ScanMsgUtil;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

import org.greenrobot.eventbus.Subscribe;

/**
 * 扫一扫：解出课程、个人资料或公众号的二维码，打开对应的界面。
 * Camera frames and album pictures (route activity/Select, whose pick arrives as a TextEvent with
 * the image path) are decoded with ZXing. A /classInfo/ payload fetches the course and opens
 * CourseItem to add it; /personInfo/ opens the person's profile, /subscribeID/ the official account.
 */
@Router("activity/ScanQR")
public class ScanQRActivity extends BaseRxActivity {

    /**
     * Stand-in for the camera, a device this build can't reach: it hands the preview frames
     * (NV21) given to it to the screen that is scanning.
     */
    public static class CameraFeed {
        /**
         * Set in onResume and cleared in onPause; while it is null, deliver drops every frame.
         */
        private ScanQRActivity receiver;

        public void deliver(byte[] frame, int width, int height) {
            if (receiver != null) {
                receiver.onPreviewFrame(frame, width, height);
            }
        }
    }

    /**
     * Static, so one feed serves the whole process and frames go to the most recently resumed
     * instance.
     */
    public static final CameraFeed CAMERA = new CameraFeed();

    // False while a recognised code is being opened, so later frames are ignored.
    private boolean scanning = true;

    /**
     * The right button opens the album picker, whose choice comes back through onEvent.
     */
    private TitleBar.OnTitleClickListener titleBarListener = new TitleBar.OnTitleClickListener() {
        @Override
        public void onLeftClick() {
            finish();
        }

        @Override
        public void onRightClick() {
            Routers.open(ScanQRActivity.this, RouteUrls.routerUrl("activity/Select"));
        }

        @Override
        public void onTitleClick() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);
        ((TitleBar) findViewById(R.id.scan_qr_title)).setOnTitleClickListener(titleBarListener);
        EventBusHolder.getBus().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes over the feed, replacing any earlier receiver.
        CAMERA.receiver = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the feed only if no other instance has claimed it since, so pausing an older
        // screen leaves a newer one receiving frames.
        if (CAMERA.receiver == this) {
            CAMERA.receiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so the bus stops delivering events to this finished
        // activity.
        EventBusHolder.getBus().unregister(this);
    }

    /**
     * A frame without a code is skipped; the camera sends the next one.
     */
    public void onPreviewFrame(byte[] frame, int width, int height) {
        // The crop covers the whole frame with no horizontal flip; decoding runs even while
        // scanning is false, and the text is then dropped.
        String text = decode(new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false));
        if (scanning && text != null) {
            onScanned(text);
        }
    }

    /**
     * 相册中选中的图片
     */
    @Subscribe
    public void onEvent(TextEvent textEvent) {
        // decodeFile returns null for a path that is not a decodable image; text then stays null
        // and is still passed to onScanned.
        Bitmap bitmap = BitmapFactory.decodeFile(textEvent.getText());
        String text = null;
        if (bitmap != null) {
            // One packed colour int per pixel, read row by row with the stride equal to the width;
            // for example, 640 by 480 gives 307200 entries.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            text = decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
        }
        onScanned(text);
    }

    /**
     * Returns null instead of throwing when ZXing finds no code or cannot decode it, since
     * ReaderException covers the not-found, checksum and format failures.
     */
    private String decode(LuminanceSource source) {
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void onScanned(String text) {
        ScanMsgUtil.ScanType type = ScanMsgUtil.getScanType(text);
        String[] values = ScanMsgUtil.getValues(text);
        // Album picks reach this check even while scanning is false, because only the preview path
        // tests the flag.
        if (type == null || values[0].isEmpty()) {
            Toast.makeText(this, R.string.scan_qr_unknown, Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared before any network call so frames decoded during the lookup are ignored.
        scanning = false;
        switch (type) {
            case CLASS:
                // A missing second value becomes an empty course number.
                openCourse(values[0], values.length > 1 ? values[1] : "");
                break;
            case PERSON:
                openPerson(values[0]);
                break;
            default:
                // Any other type routes straight to the subscription page and closes the screen
                // without a lookup.
                Routers.open(this, RouteUrls.routerUrl(RouteUrls.subscribeUrl(values[0])));
                finish();
                break;
        }
    }

    private void openCourse(String courseId, String courseNumber) {
        ApiClient.getInstance()
                .fetchCourses(courseId, courseNumber)
                .compose(this.<Courses>bindToLifecycle())
                .compose(RxSchedulers.<Courses>networkSchedulers())
                .subscribe(new ErrorSubscriber<Courses>(this) {
                    @Override
                    public void onResult(Courses data) {
                        // A null or empty list re-arms scanning so another code can be tried;
                        // otherwise only the first course is opened.
                        if (data.getCourses() == null || data.getCourses().isEmpty()) {
                            Toast.makeText(ScanQRActivity.this, R.string.scan_qr_no_course, Toast.LENGTH_SHORT).show();
                            scanning = true;
                            return;
                        }
                        RouteUrls.startCourseItem(ScanQRActivity.this, data.getCourses().get(0));
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Re-arms scanning after a failed lookup; the screen stays open.
                        scanning = true;
                    }

                    @Override
                    public void onDone() {

                    }
                });
    }

    private void openPerson(String id) {
        int personId;
        try {
            // The value must be a decimal int: "42" parses, while "abc" or a number beyond the int
            // range throws, shows the unknown toast and re-arms scanning.
            personId = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.scan_qr_unknown, Toast.LENGTH_SHORT).show();
            scanning = true;
            return;
        }
        ApiClient.getInstance()
                .fetchSocialInfo(personId)
                .compose(this.<SocialInfo>bindToLifecycle())
                .compose(RxSchedulers.<SocialInfo>networkSchedulers())
                .subscribe(new ErrorSubscriber<SocialInfo>(this) {
                    @Override
                    public void onResult(SocialInfo data) {
                        // SocialInfo's JSON (id, real_name, head_img, sex) reads as a PersonInfoBean.
                        RouteUrls.openMineMsg(ScanQRActivity.this, JsonUtil.fromJson(data.toString(), PersonInfo.PersonInfoBean.class));
                        // Closes the scanner once the profile opens, as the other successful
                        // branches do.
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Re-arms scanning so a failed profile lookup lets the user scan again.
                        scanning = true;
                    }

                    @Override
                    public void onDone() {

                    }
                });
    }
}
