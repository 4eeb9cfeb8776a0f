/*
 * Shows a page in a BridgeWebView, together with a title bar, a pull-down SpringView and a share
 * panel; the url, title, type and beans all come from the attached WebPageContract.WebPageView.
 * onCreateView registers on the event bus, then builds the title bar, the spring view, the web
 * view and the download dialog, in that order, and finally loads the page. The web view must be
 * set up last because its clients and bridge handlers capture titleBar and springView. A clicked
 * link goes one of three ways: to the in-app router, to the DownloadDialog, or through normal
 * loading. The dialog's onConfirm picks a folder from the file extension and starts
 * DownloadFacade. A file-chooser request opens a selection screen and waits for a TextEvent on the
 * bus.
 */
package com.peldenix.tool.activity.WebPage;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.means88.jsbridge.BridgeWebView;
import com.github.means88.jsbridge.BridgeWebViewClient;
import com.github.mzule.activityrouter.router.Routers;
import com.peldenix.tool.R;
import com.peldenix.tool.activity.WebPage.handler.CloseActivityHandler;
import com.peldenix.tool.activity.WebPage.handler.ImageHandler;
import com.peldenix.tool.activity.WebPage.handler.SendPostHandler;
import com.peldenix.tool.activity.WebPage.handler.SpringViewHandler;
import com.peldenix.tool.activity.WebPage.handler.StatusBarHandler;
import com.peldenix.tool.activity.WebPage.handler.TitleBarHandler;
import com.peldenix.tool.module.SpringView.widget.SpringView;
import com.peldenix.tool.module.bus.EventBusHolder;
import com.peldenix.tool.module.bus.event.ResetEvent;
import com.peldenix.tool.module.bus.event.TextEvent;
import com.peldenix.tool.module.Download.DownloadDialog;
import com.peldenix.tool.module.Download.DownloadFacade;
import com.peldenix.tool.module.Download.FileExtensionUtils;
import com.peldenix.tool.module.File.FileKindChecker;
import com.peldenix.tool.module.internet.Model.Official.News;
import com.peldenix.tool.module.internet.Model.PersonInfo;
import com.peldenix.tool.module.internet.ServerAddress;
import com.peldenix.tool.info.RouteUrls;
import com.peldenix.tool.info.StorageUtil;
import com.peldenix.tool.info.UserInfoManager;
import com.peldenix.tool.share.ShareInfo;
import com.peldenix.tool.utils.DensityUtils;
import com.peldenix.tool.utils.FileTypes;
import com.peldenix.tool.utils.PermissionUtils;
import com.peldenix.tool.utils.logger.Logger;
import com.peldenix.tool.views.View.SharePanel;
import com.peldenix.tool.views.View.TitleBarView.TitleBar;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebPageFragment extends Fragment implements WebPageContract.WebPagePresenter, DownloadDialog.Listener {
    /**
     * Set by attachView from the view model. loadPage, onStart, resolveFileName, buildShareData
     * and onPageFinished all read it, so it must be attached before onCreateView runs.
     */
    private WebPageContract.WebPageView view;

    private BridgeWebView webView;
    private TitleBar titleBar;
    private View rootView;
    /**
     * Passed only to the first loadUrl in loadPage, so later link loads and reloads are made
     * without these headers.
     */
    private Map<String, String> extraHeaders;
    private SpringView springView;
    private TextView byTextView;
    /**
     * Created on the first tap of the right button and then reused with fresh content;
     * onDestroyView drops it.
     */
    private SharePanel shareDialog = null;

    private DownloadDialog downloader = null;

    /**
     * onDestroyView turns this off so a page that finishes loading during teardown no longer
     * rewrites the host line.
     */
    private boolean updateTitleOnFinish = true;
    /**
     * Holds the first .png or .jpg resource the web view loads. It is kept across later navigation
     * and used as the share fallback image.
     */
    private String imageUrl;
    /**
     * onReceivedTitle pushes each title, including repeats from reloads. The back key pops one
     * entry and shows the new top.
     */
    private Stack<String> titleHistory;
    /**
     * Holds the callback from the most recent file-chooser request; onReceiveFile answers it.
     */
    private ValueCallback<Uri[]> filePathCallback;

    private void showHost(String host) {
        // loadPage passes view.getTitle(), and onPageFinished passes the host of the newly loaded
        // url, so the line shows either the source's title or a bare host.
        byTextView.setText(String.format(getString(R.string.web_page_by), host));
    }

    public static WebPageFragment newInstance() {
        Bundle args = new Bundle();
        WebPageFragment fragment = new WebPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void downloadUrl(String url) {
        // Only shows the confirm dialog; the file is fetched in onConfirm after the user accepts.
        String name = resolveFileName(url);
        downloader.show(url, name);
    }

    /**
     * For a url "…/files/report.pdf" where FileTypes does not return 12, the name is "report.pdf".
     * For a download.jsp link on a type-300 page, the name is the text of the news file whose url
     * matches exactly. In every other case the name is url.hashCode() in decimal, which may be
     * negative, such as "-1234".
     */
    private String resolveFileName(String url) {
        if (url.contains("download.jsp")) {
            if (view.getType() == 300 && view.getNewsBean() != null && view.getNewsBean().getFiles() != null) {
                for (News.NewsCollectionBean.FilesBean file : view.getNewsBean().getFiles()) {
                    if (file.getUrl().equals(url)) {
                        return file.getText();
                    }
                }
            }
            return String.valueOf(url.hashCode());
        } else {
            int index = FileTypes.getFileType(url);
            if (index == 12) {
                return String.valueOf(url.hashCode());
            } else {
                return url.substring(url.lastIndexOf("/") + 1);
            }
        }
    }

    private void initDownloader() {
        downloader = new DownloadDialog(getContext(), this);
    }

    private void initTitleBar() {
        titleBar = (TitleBar) rootView.findViewById(R.id.web_page_title_bar);
        titleBar.setRightPadding(DensityUtils.dp2px(getContext(), 10));
        titleBar.setRightImageResource(R.mipmap.img_more);
        titleBar.setOnTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                // Closes the hosting activity, not just the current page; stepping back through
                // page history is left to the back key.
                getActivity().finish();
            }

            @Override
            public void onRightClick() {
                if (shareDialog == null) {
                    // The cast requires the host activity to be an RxAppCompatActivity and throws
                    // ClassCastException otherwise.
                    shareDialog = new SharePanel((com.trello.rxlifecycle.components.support.RxAppCompatActivity) getActivity(), buildShareData(), view.getOfficialBean());
                    shareDialog.show();
                } else {
                    // Rebuilds the share data so a later share reflects the page currently shown
                    // rather than the one from the first tap.
                    shareDialog.setShareContent(buildShareData());
                    shareDialog.show();
                }

            }

            @Override
            public void onTitleClick() {

            }
        });
    }

    private void initWebView() {
        final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        webView = (BridgeWebView) rootView.findViewById(R.id.webview);
        webView.setFadingEdgeLength(0);
        webView.setDrawingCacheEnabled(false);

        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // LOAD_DEFAULT lets the web view use its cache when the HTTP cache headers allow it and
        // fall back to the network otherwise.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.preloadJsFiles().add("js/bridge-adapter.js");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 percent the progress bar hides and any pull-to-refresh animation stops.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                    springView.finishRefresh();
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                // Focus is taken again on every progress step so key events, above all back, keep
                // reaching the OnKeyListener below.
                view.requestFocus();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleHistory.push(title);
                titleBar.setTitle(title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is stored before the permission check. When permission is denied it
                // is answered with null right away, which ends the request as cancelled; returning
                // true tells the web view the app is handling the chooser.
                WebPageFragment.this.filePathCallback = filePathCallback;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (PermissionUtils.isDenied(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Toast.makeText(getContext(), "无法获取存储权限，请在应用设置处设置", Toast.LENGTH_SHORT).show();
                        filePathCallback.onReceiveValue(null);
                        return true;
                    }
                }
                // The selection screen sends the chosen path back as a TextEvent, which
                // onReceiveFile delivers to the stored callback.
                Routers.open(getContext(), RouteUrls.routerUrl("activity/Select"));
                getActivity().overridePendingTransition(
                        R.anim.in_from_right,
                        R.anim.fade_out_to_left);
                return true;
            }
        });

        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Because of the imageUrl == null check only the first image url is kept; later
                // pages do not replace it.
                if (imageUrl == null && !TextUtils.isEmpty(url) && (url.contains(".png") || url.contains(".jpg"))) {
                    imageUrl = url;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Asset pages, the error page among them, hide the share button, since there is no
                // web address to share.
                if (url.startsWith("file:///")) {
                    titleBar.setRightVisibility(View.INVISIBLE);
                } else {
                    titleBar.setRightVisibility(View.VISIBLE);
                }
                // The page first opened keeps the title set by loadPage; only pages reached
                // afterwards show their host.
                if (updateTitleOnFinish && !url.equals(WebPageFragment.this.view.getUrl())) {
                    showHost(Uri.parse(url).getHost());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.log(failingUrl);
                // Any load error replaces the page with the bundled error page; the back-key
                // handler will not go back from that page.
                WebPageFragment.this.webView.loadUrl("file:///android_asset/html/error.html");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Urls that start with the router prefix open in-app screens with a slide
                // animation and are never loaded in the web view.
                if (url.startsWith(getString(R.string.RouterPrefix))) {
                    Routers.open(getContext(), url);
                    getActivity().overridePendingTransition(
                            R.anim.in_from_right,
                            R.anim.fade_out_to_left);
                    return true;
                }
                int fileType = FileTypes.getFileType(url);
                // download.jsp links and file types other than 2 and 12 open the download dialog
                if (fileType == 2 || fileType == 12) {
                    if (url.contains("download.jsp")) {
                        downloadUrl(url);
                        return true;
                    }
                } else {
                    // For example, a url with type 2 and no "download.jsp" in it reaches the
                    // default handling below.
                    downloadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                // The web view first steps back off the page that triggered the download, then
                // hands the url to whatever app handles ACTION_VIEW for it.
                webView.goBack();
                // 浏览器下载
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the web view's own long-press
                // handling does not start.
                return true;
            }
        });

        webView.addToRegexWhiteList("^file:///android_asset(/(.*)?)?");

        webView.addToRegexWhiteList(String.format("^%s(/(.*)?)?", ServerAddress.resolve("http://203.0.113.10:3010")));

        webView.addToRegexWhiteList(String.format("^%s(/(.*)?)?", ServerAddress.resolve("http://203.0.113.10:8000")));


        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half is handled. Back on the error page, or with no history
                // left, returns false and leaves the key to the activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //监听到back键并且页面可回退
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && !"file:///android_asset/html/error.html".equals(webView.getUrl())) {
                        //让webview返回上一页
                        webView.goBack();
                        // The bottom entry is never popped, so peek never sees an empty stack.
                        // With [A, B] the title returns to A; with [A] the title stays as it is.
                        if (titleHistory.size() > 1) {
                            titleHistory.pop();
                            titleBar.setTitle(titleHistory.peek());
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // These names are the ones page script uses to reach native code through the bridge.
        // TitleBarHandler and SpringViewHandler get the views built by initTitleBar and
        // initSpringView.
        webView.registerHandler("image", new ImageHandler(getContext()));
        webView.registerHandler("titleBar", new TitleBarHandler(titleBar));
        webView.registerHandler("springView", new SpringViewHandler(springView));
        webView.registerHandler("sendPost", new SendPostHandler(getContext()));
        webView.registerHandler("closeActivity", new CloseActivityHandler(getActivity()));
        webView.registerHandler("statusBar", new StatusBarHandler(getActivity()));
    }

    private void initSpringView() {
        springView = (SpringView) rootView.findViewById(R.id.spring);
        byTextView = (TextView) rootView.findViewById(R.id.web_page_by);
        springView.setListener(new SpringView.SpringListener() {
            @Override
            public void onRefresh() {
                // Pulling down never reloads the page; the refresh state is closed at once.
                springView.finishRefresh();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private ShareInfo buildShareData() {
        // Strips every unionId parameter value; for example, "p?unionId=42&x=1" becomes "p?&x=1".
        String url = webView.getUrl().replaceAll("unionId=[^&]*", "");
        String title = webView.getTitle();
        // String.valueOf turns a missing content description into the text "null", which is why
        // the checks below compare against "null" as well as null.
        String desc = String.valueOf(webView.getContentDescription());
        if (view.getOfficialBean() != null) {
            // On pages tied to an official source, a missing title or description falls back to
            // the source's own title and description, and its head image becomes the share icon.
            title = title == null || title.trim().equals("null") ? view.getOfficialBean().getTitle() : title;
            desc = desc == null || desc.trim().equals("null") ? view.getOfficialBean().getDescription() : desc;
            ShareInfo shareInfo = new ShareInfo(url, title, desc,
                    view.getOfficialBean().getHead_img());
            shareInfo.setExtraLabel(view.getOfficialBean().getHead_img());
            shareInfo.setExtraText(view.getOfficialBean().getTitle());
            if (imageUrl != null) {
                shareInfo.setFallbackUrl(imageUrl);
            }
            return shareInfo;
        } else {
            title = title == null || title.trim().equals("null") ? webView.getTitle() : title;
            // Without an official source, a missing description becomes the page's host, and the
            // signed-in user's head image and real name fill the extra fields when known.
            desc = desc == null || desc.trim().equals("null") ? Uri.parse(webView.getUrl()).getHost() : desc;
            ShareInfo shareInfo = new ShareInfo(url, title, desc);
            PersonInfo.PersonInfoBean personInfo = UserInfoManager.getInstance().getPersonInfo().getPersonInfo();
            if (personInfo != null) {
                shareInfo.setExtraLabel(personInfo.getHead_img());
                shareInfo.setExtraText(personInfo.getReal_name());
            }
            if (imageUrl != null) {
                shareInfo.setFallbackUrl(imageUrl);
            }
            return shareInfo;
        }
    }

    @Override
    public void attachView(WebPageContract.WebPageView view) {
        this.view = view;
    }

    @Override
    public void onConfirm(String url, String name) {
        String filePath = "";
        String parentPath = StorageUtil.ensureRootDir();
        String suffix = FileExtensionUtils.getExtension(name);
        switch (suffix) {
            // Docs
            case ".doc":
            case ".ppt":
            case ".xls":
            case ".docx":
            case ".pptx":
            case ".pdf":
            case ".txt":
                parentPath = parentPath + "doc/";
                break;
            // Apk
            case ".apk":
                parentPath = parentPath + "apk/";
                break;
            // Zip
            case ".zip":
                parentPath = parentPath + "zip/";
                break;
            // Media
            default:
                if (FileKindChecker.isVideo(suffix) || FileKindChecker.isAudio(suffix)) {
                    parentPath = parentPath + "media/";
                    // Images
                } else if (FileKindChecker.isImage(suffix)) {
                    parentPath = parentPath + "img/";
                    // 其他文件
                } else {
                    parentPath = parentPath + "other/";
                    break;
                }
        }
        File parent = new File(parentPath);
        if (!parent.exists()) parent.mkdirs();
        // A name such as "../x.apk" resolves outside the "apk/" folder, so it is dropped without
        // starting a download.
        if (!isInsideDir(parent, new File(parent, name))) {
            return;
        }
        filePath = parentPath + name;
        DownloadFacade.getInstance().start(filePath, url);
    }

    /**
     * The separator is appended so that a sibling such as "/root/img2/a.png" does not pass for a
     * file inside "/root/img". If a path cannot be resolved, the result is false and the download
     * is blocked.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public void loadPage() {
        Logger.log("Webpage URL: " + view.getUrl());
        // ServerAddress.resolve turns the view's url into the address actually loaded, and
        // extraHeaders travel with this one request only.
        webView.loadUrl(ServerAddress.resolve(view.getUrl()), extraHeaders);
        showHost(view.getTitle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so bus events reach the fragment only
        // while its view exists.
        EventBusHolder.getBus().register(this);

        extraHeaders = new HashMap<>();
        titleHistory = new Stack<>();
        extraHeaders.put("secret", "YOUR_SECRET");
        rootView = inflater.inflate(R.layout.fragment_web_page, container, false);
        initTitleBar();
        initSpringView();
        initWebView();
        initDownloader();
        loadPage();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so page callbacks fired during teardown do nothing more to the host line,
        // and so a later share builds a new panel.
        updateTitleOnFinish = false;
        shareDialog = null;
        if (webView != null) {
            ((ViewGroup) rootView).removeView(webView);
            ((ViewGroup) rootView).removeAllViews();
            try {
                // Loading about:blank stops the current page before destroy; any exception during
                // teardown is ignored, and webView still ends up null.
                webView.loadUrl("about:blank");
                webView.destroy();
                webView = null;
            } catch (Exception e) {
            }
            webView = null;
        }

        EventBusHolder.getBus().unregister(this);
        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFile(final TextEvent event) {
        filePathCallback.onReceiveValue(new Uri[]{Uri.fromFile(new File(event.getText()))});
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPage(final ResetEvent event) {
        // Reloads only while the web view exists; after onDestroyView the event is ignored.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the view must be attached before the fragment first becomes
        // visible.
        view.onAttach();
    }
}
