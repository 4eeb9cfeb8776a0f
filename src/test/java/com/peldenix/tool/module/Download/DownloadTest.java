/*
 * Drives the download feature end to end under Robolectric: a file link in the web page, the
 * download and file tabs of MyFileActivity, and the folder each name is routed to, all against
 * FileDownloader and the stub server. Robolectric only records started services, so waitFor builds
 * each recorded service once, hands it every started intent and idles the main looper until a
 * condition holds; this is what makes a download progress. Downloads are looked up in the shared
 * DownloadList by the hash code of their path. What was persisted is checked by reading the list
 * back from Paper. The last test calls DownloadManager's callbacks directly to pin down how each
 * event changes a node.
 */
package com.peldenix.tool.module.Download;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.webkit.WebView;

import com.github.mzule.activityrouter.router.Routers;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.peldenix.tool.R;
import com.peldenix.tool.activity.MultiFile.MultiFileActivity;
import com.peldenix.tool.activity.MyFile.MyFileActivity;
import com.peldenix.tool.activity.WebPage.WebPageFragment;
import com.peldenix.tool.adapter.DownloadAdapter;
import com.peldenix.tool.info.DownloadList;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.info.StorageUtil;
import com.peldenix.tool.module.Paperdb.Paper;
import com.peldenix.tool.node.DownloadNode;
import com.peldenix.tool.testing.Screens;
import com.peldenix.tool.testing.TestServer;
import com.peldenix.tool.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.peldenix.tool.testing.Screens.confirm;
import static com.peldenix.tool.testing.Screens.longPress;
import static com.peldenix.tool.testing.Screens.tap;
import static com.peldenix.tool.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloading a file, managing the downloads and the files by kind, over the real FileDownloader
 * (its service shares the main process) and the stub server's /files/.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Service instances keyed by class name and kept for the whole test, so every later intent for
     * a service reaches the object that handled the earlier ones.
     */
    private final Map<String, Service> services = new HashMap<>();
    private StubServer server;
    /**
     * Root URL of the stub server; every page and file URL in the tests is built from it.
     */
    private String base;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        server.setFileRate(0);
        base = server.getBaseUrl();
        // The device's free space, which FileDownloader checks once it knows a file's size.
        ShadowStatFs.registerStats(StorageUtil.ROOT_DIR, 100000, 100000, 100000);
        // The app's start loads the download list through the main looper; until it lands, each
        // getInstance() is a fresh list.
        Wait.until(() -> DownloadList.getInstance() == DownloadList.getInstance());
    }

    /** Runs the services the app started (Robolectric only records them) until the condition holds. */
    @SuppressWarnings("unchecked")
    private void waitFor(Callable<Boolean> condition) throws Exception {
        Wait.until(() -> {
            // Lets posted main-thread work, such as list updates, run before the next round of
            // intents is drained.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Drains every intent recorded since the last pass, because Robolectric queues started
            // services instead of running them.
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                String name = intent.getComponent().getClassName();
                // A service is created only on first sight; creating it again would lose the state
                // the downloader keeps in it.
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService((Class<Service>) Class.forName(name), intent).create().get());
                }
                // Delivers the intent by hand with flags 0 and start id 1, as the framework would.
                services.get(name).onStartCommand(intent, 0, 1);
            }
            return condition.call();
        });
    }

    private static DownloadNode node(File file) {
        // Nodes are keyed by the path's hashCode, so this returns null until the list has seen the
        // file.
        return DownloadList.getInstance().getNodes().get(file.getPath().hashCode());
    }

    private static int shownProgress(RecyclerView list) {
        // Reads the bar of the first row only; the tests that use it have a single download.
        return ((ProgressBar) list.getChildAt(0).findViewById(R.id.item_download_progress)).getProgress();
    }

    @Test
    public void aFileLinkInTheWebPageIsDownloadedIntoTheFolderOfItsKindShowingSizeAndProgress() throws Exception {
        // A slow network: the file takes eight seconds.
        server.setFileRate(25000);
        // As at the app's start, the tab's first load shows every download as paused.
        DownloadList.setAllowDownload(true);
        // Opens the web page screen through the router; the started activity is then built by
        // Screens.start.
        Routers.open(app, RouteUrls.routerUrl(RouteUrls.webpageUrl(base + "/xueban3/news/4")));
        WebView page = (WebView) Screens.start(shadowOf(app).getNextStartedActivity()).findViewById(R.id.webview);
        // A link under /files/ is intercepted by the page instead of being loaded, and it raises
        // the dialog that confirm() accepts.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, base + "/files/notice.txt"));
        confirm();

        // A .txt name is routed to the doc/ folder under the storage root.
        File file = new File(StorageUtil.ROOT_DIR + "doc/notice.txt");
        waitFor(() -> node(file) != null);
        MyFileActivity files = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        // Idles so the adapter binds its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) files.findViewById(R.id.download_recycler);
        assertEquals("notice.txt", text(list.getChildAt(0), R.id.item_download_name));
        // The seed serves this line 4000 times: 200000 bytes.
        assertEquals("195.31KB", text(list.getChildAt(0), R.id.item_download_size));
        int started = shownProgress(list);
        // The bar moves before any tap, so the confirmed download runs without one.
        waitFor(() -> shownProgress(list) > started);

        // A tap runs it on, the next one pauses it.
        tap(list, list.getChildAt(0));
        assertEquals("下载中", text(list.getChildAt(0), R.id.item_download_type));
        tap(list, list.getChildAt(0));
        assertEquals("已暂停", text(list.getChildAt(0), R.id.item_download_type));
        int paused = shownProgress(list);
        // Pausing caught the file partway, which depends on the slow rate set above.
        assertTrue(paused > started && paused < 100);
        tap(list, list.getChildAt(0));
        waitFor(() -> {
            // While waiting, the bar must never fall below the paused value and the size must stay
            // fixed.
            assertTrue(shownProgress(list) >= paused);
            assertEquals("195.31KB", text(list.getChildAt(0), R.id.item_download_size));
            return "已完成".equals(text(list.getChildAt(0), R.id.item_download_type));
        });
        // Each line is 50 UTF-8 bytes, so 4000 lines make 200000 bytes on disk.
        assertEquals(4000 * "请各班于 4 月 20 日前提交评优材料。\n".getBytes(StandardCharsets.UTF_8).length, file.length());
        // Reads the copy in Paper, so this proves the completed state was saved and not only kept
        // in memory.
        DownloadList saved = Paper.book().read("DOWNLOAD_LIST");
        assertTrue(saved.getNodes().get(file.getPath().hashCode()).getDownloadEvent().isCompleted());
    }

    @Test
    public void aFileThatArrivesInOnePieceKeepsItsSizeWhenFinished() throws Exception {
        File file = new File(StorageUtil.ROOT_DIR + "doc/form.doc");
        DownloadFacade.getInstance().start(file.getPath(), base + "/download.jsp?name=form.doc");
        // This URL is served through download.jsp rather than /files/.
        waitFor(() -> node(file) != null && node(file).getDownloadEvent().isCompleted());
        // The total recorded once the download finishes must equal the bytes actually written.
        assertEquals(file.length(), node(file).getDownloadEvent().getTotal());
    }

    @Test
    public void theDownloadTabResumesShowsProgressOpensAndDeletes() throws Exception {
        DownloadList.setAllowDownload(true);
        // While a plain file takes the apk folder's name the download fails and stays unfinished.
        File folder = new File(StorageUtil.ensureRootDir() + "apk");
        // Clears the path first so createNewFile succeeds and the apk folder cannot be made.
        folder.delete();
        assertTrue(folder.createNewFile());
        File file = new File(folder, "update.apk");
        DownloadFacade.getInstance().start(file.getPath(), base + "/files/update.apk");
        waitFor(() -> node(file) != null);
        assertFalse(node(file).getDownloadEvent().isCompleted());
        // Removing the blocking file lets the resumed download create its folder.
        assertTrue(folder.delete());

        ActivityController<MyFileActivity> screen = Robolectric.buildActivity(MyFileActivity.class).setup();
        MyFileActivity files = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) files.findViewById(R.id.download_recycler);
        assertEquals("update.apk", text(list.getChildAt(0), R.id.item_download_name));
        // An unfinished download shows the paused status on the tab.
        assertEquals("已暂停", text(list.getChildAt(0), R.id.item_download_type));

        tap(list, list.getChildAt(0));
        assertEquals("下载中", text(list.getChildAt(0), R.id.item_download_type));
        waitFor(() -> "已完成".equals(text(list.getChildAt(0), R.id.item_download_type)));
        assertTrue(node(file).getDownloadEvent().isCompleted());
        // The apk served under /files/ is 20000 × 30 = 600000 bytes.
        assertEquals(20000 * 30, file.length());

        tap(list, list.getChildAt(0));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("file://" + file.getPath()), view.getData());
        assertEquals("application/vnd.android.package-archive", view.getType());

        // A long press followed by confirm() deletes the download, sending the cancel action to
        // the download service.
        longPress(list, list.getChildAt(0));
        confirm();
        assertEquals("download-service-action-cancel", shadowOf(app).getNextStartedService().getAction());
        // The delete clears the node, the file and the adapter's data together.
        assertNull(node(file));
        assertFalse(file.exists());
        assertTrue(((DownloadAdapter) list.getAdapter()).getData().isEmpty());

        // Downloaded again, unfinished: back on the tab, the row the finished one used shows its bar.
        assertTrue(folder.delete() && folder.createNewFile());
        DownloadFacade.getInstance().start(file.getPath(), base + "/files/update.apk");
        waitFor(() -> node(file) != null);
        assertTrue(folder.delete());
        // Cycling the screen through stop and restart makes the tab read the list again with the
        // new unfinished node.
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_download_progress).getVisibility());
    }

    @Test
    public void theFileTabListsTheFolderOfAKindAndOpensAFile() throws Exception {
        File file = new File(StorageUtil.ensureRootDir() + "zip/notes.zip");
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        // Writes a small file so that the zip folder holds exactly one entry.
        writer.write("PK");
        writer.close();

        MyFileActivity files = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        ((ViewGroup) files.findViewById(R.id.file_indicator)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView kinds = (RecyclerView) files.findViewById(R.id.file_recycler_view);
        // The third kind in the list is the one for archives, whose folder is zip/.
        assertEquals("压缩包", text(kinds.getChildAt(2), R.id.file_picker_title));
        tap(kinds, kinds.getChildAt(2));

        MultiFileActivity zips = Screens.start(shadowOf(app).getNextStartedActivity());
        RecyclerView list = (RecyclerView) zips.findViewById(R.id.base_recycler);
        // Waits until the first row is a file row, because the folder is listed only after the
        // activity starts.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.item_file_name) != null);
        assertEquals("notes.zip", text(list.getChildAt(0), R.id.item_file_name));
        tap(list, list.getChildAt(0));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("file://" + file.getPath()), view.getData());
        assertEquals("application/zip", view.getType());
    }

    @Test
    public void aDownloadGoesToTheFolderOfItsKindAndNeverOutOfIt() {
        WebPageFragment page = new WebPageFragment();
        // Each pair is a name and the folder it must land in: mp3 and mp4 share media/, while rar
        // and a name without an extension both go to other/.
        String[][] cases = {{"a.docx", "doc/"}, {"b.apk", "apk/"}, {"c.zip", "zip/"}, {"d.mp3", "media/"},
                {"e.mp4", "media/"}, {"f.png", "img/"}, {"g.rar", "other/"}, {"h", "other/"}};
        for (String[] each : cases) {
            // onConfirm is called directly with the URL and the name, so the started service
            // intent carries the chosen path.
            page.onConfirm(base + "/files/" + each[0], each[0]);
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals("download-service-action-start", start.getAction());
            assertEquals(StorageUtil.ROOT_DIR + each[1] + each[0], start.getStringExtra("path"));
        }
        // A name that climbs out with ../ starts no service at all.
        page.onConfirm(base + "/files/notice.txt", "../notice.txt");
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theListKeepsTheLastStateOfEachDownload() throws Exception {
        File zip = new File(StorageUtil.ROOT_DIR + "zip/a.zip");
        // The task is only created to carry a URL and a path; it is never started.
        BaseDownloadTask task = FileDownloader.getImpl().create(base + "/files/a.zip").setPath(zip.getPath());
        DownloadManager manager = DownloadManager.getInstance();
        manager.onTaskPending(task, 0, 2048);
        // A pending event alone adds no node.
        assertNull(node(zip));

        manager.onTaskDownloading(task, 512, 2048);
        DownloadNode node = node(zip);
        assertEquals("a.zip", node.getName());
        // 512 / 2048 = 0.25, taken from the downloading event.
        assertEquals(0.25f, node.getDownloadEvent().getProgress(), 0f);
        assertTrue(node.isDownloading());
        assertFalse(node.getDownloadEvent().isCompleted());

        manager.onTaskPaused(task, 1024, 2048);
        // The paused event does not update progress: it stays at 0.25 rather than 1024 / 2048 =
        // 0.5.
        assertEquals(0.25f, node(zip).getDownloadEvent().getProgress(), 0f);

        manager.onTaskCompleted(task);
        // Completion updates the same node object instead of replacing it.
        assertSame(node, node(zip));
        assertTrue(node.getDownloadEvent().isCompleted());
        assertEquals(1f, node.getDownloadEvent().getProgress(), 0f);

        File pdf = new File(StorageUtil.ROOT_DIR + "doc/b.pdf");
        // An error for a task never seen before still adds a node, unfinished and at zero
        // progress.
        manager.onTaskError(FileDownloader.getImpl().create(base + "/files/b.pdf").setPath(pdf.getPath()), new IOException("404"));
        assertFalse(node(pdf).getDownloadEvent().isCompleted());
        assertEquals(0f, node(pdf).getDownloadEvent().getProgress(), 0f);

        // Both final states, completed and failed, are found in the saved list.
        DownloadList saved = Paper.book().read("DOWNLOAD_LIST");
        assertTrue(saved.getNodes().get(zip.getPath().hashCode()).getDownloadEvent().isCompleted());
        assertFalse(saved.getNodes().get(pdf.getPath().hashCode()).getDownloadEvent().isCompleted());
    }
}
