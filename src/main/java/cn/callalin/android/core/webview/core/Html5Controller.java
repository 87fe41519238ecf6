/*
 * Drives one HTML5 page shown in a CallalinWebView. The constructor builds the start URL, then
 * either runs it as a synchronous custom-scheme call or loads it by GET, by GET with headers, or
 * by POST. The WebView clients forward page start and finish, navigation, title, progress and
 * file-chooser events to this class. Each page start and each overridden navigation reads the
 * URL's query to set the inject URL, share key, layer type and screen orientation. UI updates and
 * Activity actions go to the HtmlPageHost. The host must call onResume, onPause and onDestroy,
 * which also manage audio focus and report how long the page stayed open.
 */
package cn.callalin.android.core.webview.core;

import android.view.ViewGroup;
import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.BackHelper;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.HtmlPageHost;
import cn.callalin.android.core.webview.ParamsMode;
import cn.callalin.android.core.webview.UrlParamsHandler;
import cn.callalin.android.core.webview.WebUrlHelper;
import cn.callalin.android.core.webview.client.WebClientHelper;
import cn.callalin.android.core.webview.helper.SslWarningDialog;
import cn.callalin.android.core.webview.tracker.Event;
import cn.callalin.android.core.webview.tracker.PageEvent;
import cn.callalin.android.core.webview.tracker.PageTracker;
import cn.callalin.android.core.webview.tracker.TrackerManager;

import java.io.File;

import permission.PermissionHelper;
import permissioncallback.PermissionCallback;
import urlcheck.UrlChecker;
import url.UrlBuilder;
import webpage.WebPageInfo;

/**
 * HTML5容器控制类，负责URL的构建与加载、页面回调、文件选择、
 * 硬件/软件加速切换以及屏幕方向等。
 */
public class Html5Controller {
    /**
     * Query keys read from each handled URL: the first two switch the WebView to a hardware or
     * software layer, and the third passes an orientation string to the host.
     */
    private static final String HARDWARE = "mc-web-hardware";
    private static final String SOFTWARE_PARAM = "mc-web-software";
    private static final String ORIENTATION = "mc-web-orientation";
    private static final String TAG = "HTML5Controller";

    /**
     * Receives title, progress, URL and close-button updates and owns the Activity; the
     * constructor rejects null.
     */
    private HtmlPageHost controller;

    private HtmlExtra htmlExtra;

    /**
     * Origin URL plus any appended parameters; buildUrl creates it and initWebView reads it, so
     * the constructor must call them in that order.
     */
    private StringBuilder urlBuilder;

    private ProgressDialog progressDialog;

    private UrlParamsHandler urlParamsHandler = new UrlParamsHandler();

    /**
     * Collects PAGE_START and PAGE_FINISHED events with timestamps; onDestroy flushes it.
     */
    private PageTracker tracker = new PageTracker();

    private JsBridgeManager jsBridgeManager;

    /**
     * URL last reported to TrackerManager. The next trackPage call receives it as the previous
     * page, and reportLastPage and reloadCurrent clear it.
     */
    private String lastPageUrl;

    private CallalinWebView callalinWebView;
    /**
     * Pending chooser callbacks: the array form comes from onShowFileChooser and the single-Uri
     * form from openFileChooser; cancelFileChooser answers each with null and clears it.
     */
    private ValueCallback<Uri[]> fileChooserArrayCallback;
    private ValueCallback<Uri> fileChooserCallback;

    /**
     * Sticky flags: a later URL without the query parameter keeps the value parsed earlier.
     */
    private boolean hardwareAccelerated;
    private boolean softwareAccelerated;
    /**
     * Start URL as built by buildUrl; reloadCurrent loads it again when the WebView shows an error
     * page.
     */
    private String builtUrl;
    /**
     * Zero means unset; onResume sets it only once, and onDestroy subtracts it to get the stay
     * duration.
     */
    private long startTime;

    /**
     * Output file given to the camera intent; the host can read it through getTempPhotoFile after
     * the chooser returns.
     */
    private File tempPhotoFile;

    public Html5Controller(CallalinWebView callalinWebView, HtmlExtra htmlExtra, HtmlPageHost controller) {
        if (callalinWebView == null || htmlExtra == null || controller == null) {
            throw new IllegalArgumentException("callalinWebView, htmlExtra and html5Controller must not be null");
        }
        this.callalinWebView = callalinWebView;
        this.htmlExtra = htmlExtra;
        this.controller = controller;
        this.jsBridgeManager = new JsBridgeManager(callalinWebView);

        // Loading starts inside the constructor, and buildUrl must run first because initWebView
        // reads urlBuilder.
        buildUrl();
        initWebView();
    }

    /**
     * Starts from the origin URL and appends parameters only when the URL is http(s), the mode is
     * WHITE_LIST and RemoteConfig allows the origin. Any other mode, and any non-network URL such
     * as file: or a custom scheme, stays unchanged. For example, an https origin that is allowed
     * in WHITE_LIST mode gets parameters from UrlBuilder, while the same URL in another ParamsMode
     * is loaded as given.
     */
    private void buildUrl() {
        urlBuilder = new StringBuilder(htmlExtra.getOriginUrl());
        ParamsMode paramsMode = htmlExtra.getParamsMode();
        if (URLUtil.isNetworkUrl(htmlExtra.getOriginUrl())) {
            switch (paramsMode) {
                case WHITE_LIST:
                    if (RemoteConfig.getInstance().isUrlAllowed(htmlExtra.getOriginUrl())) {
                        UrlBuilder.appendParams(urlBuilder, "4.3", null, true, null);
                    }
                    break;
                default:
                    break;
            }
        }
        builtUrl = urlBuilder.toString();
        LogUtils.d(TAG, "url after build: " + urlBuilder.toString());
    }

    /**
     * Stores the built URL as the protocol context's original URL and the unmodified origin as the
     * inject URL. A synchronous custom-scheme origin is executed and the Activity closes without
     * loading anything. Otherwise POST takes priority over headers, and headers are used only when
     * the map is non-empty. The loading dialog appears only for non-async opens.
     */
    private void initWebView() {
        callalinWebView.getProtocolContext().setOriginalUrl(urlBuilder.toString());
        callalinWebView.setLoadUrlForInject(htmlExtra.getOriginUrl());
        if (handleCustomScheme(htmlExtra.getOriginUrl())) {
            finishActivity();
        } else {
            if (htmlExtra.isLoadUrlWithPost()) {
                callalinWebView.postUrl(urlBuilder.toString(), htmlExtra.getPostData());
            } else {
                if (CollectionUtils.isNotEmptyMap(htmlExtra.getHeaders())) {
                    callalinWebView.loadUrl(urlBuilder.toString(), htmlExtra.getHeaders());
                } else {
                    callalinWebView.loadUrl(urlBuilder.toString());
                }
            }
            if (!htmlExtra.isOpenAsync()) {
                showLoadingDialog();
            }
        }
    }

    /**
     * Returns true only after executing a valid synchronous custom-scheme protocol through the
     * ProtocolHandler. Async protocols and ordinary URLs return false and fall through to a normal
     * load.
     */
    private boolean handleCustomScheme(String originUrl) {
        if (UrlChecker.isCallalinScheme(originUrl) && UrlChecker.isValidProtocol(originUrl)) {
            if (UrlChecker.isSyncProtocol(originUrl)) {
                callalinWebView.getProtocolHandler().executeUrl(originUrl);
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies the URL's query parameters first and then records the start event. When
     * TrackerManager accepts the URL, it reports the URL with the previous page and remembers it
     * as lastPageUrl.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        handleUrlParams(url);
        tracker.addEvent(new PageEvent(url, Event.PAGE_START, System.currentTimeMillis()));
        if (TrackerManager.getInstance().shouldTrack(url)) {
            TrackerManager.getInstance().trackPage(htmlExtra.getI(), htmlExtra.getR(), url, lastPageUrl);
            lastPageUrl = url;
        }
    }

    private void setShareKeyFromUri(Uri uri) {
        callalinWebView.getProtocolContext().setShareKey(WebUrlHelper.getShareKey(uri));
    }

    private void finishActivity() {
        if (controller != null) {
            controller.finishActivity();
        }
    }

    /**
     * Records the finish, reports any pending page transition, and refreshes the close button and
     * the host's URL. It then dismisses the loading dialog, whose onDismiss makes the WebView
     * visible again.
     */
    public void onPageFinished(WebView view, String url) {
        tracker.addEvent(new PageEvent(url, Event.PAGE_FINISHED, System.currentTimeMillis()));
        reportLastPage(url);
        updateCloseButton(url);
        controller.updateUrl(url);
        if (!htmlExtra.isOpenAsync() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reports only when the finished URL differs from the one recorded at start. For example, a
     * redirect from A to B leaves lastPageUrl as A while B finishes, so one report is sent.
     * lastPageUrl is then cleared so the same transition is not reported twice.
     */
    private void reportLastPage(String url) {
        if (StringUtils.isNotEmpty(lastPageUrl) && !lastPageUrl.equals(url)) {
            TrackerManager.getInstance().trackPage(htmlExtra.getI(), htmlExtra.getR(), url, lastPageUrl);
            lastPageUrl = null;
        }
    }

    /**
     * Once false it stays false for this controller: the first URL that disallows the close
     * button, or an HtmlExtra without it, turns it off for good.
     */
    private boolean closeButtonEnabled = true;

    /**
     * The button shows only while still enabled and there is history to go back to, so on the
     * first page it stays hidden.
     */
    private void updateCloseButton(String url) {
        if (closeButtonEnabled) {
            closeButtonEnabled = UrlChecker.canShowCloseButton(url) && htmlExtra.isShowCloseButton();
        }
        if (closeButtonEnabled && canGoBack()) {
            controller.showCloseButton();
        } else {
            controller.hideCloseButton();
        }
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        handleUrlParams(url);
        if (UrlChecker.isCallalinScheme(url) && UrlChecker.isValidProtocol(url)) {
            if (WebUrlHelper.isCloseUrl(Uri.parse(url))) {
                finishActivity();
            }
            return true;
        }
        if (URLUtil.isNetworkUrl(url) || isFileUrl(url)) {
            return false;
        }

        openExternalUrl(url);
        return true;
    }

    /**
     * Only hierarchical URIs are processed, so an opaque URI such as mailto:x is skipped. The
     * steps run in this order: inject URL, UrlParamsHandler, share key, layer type, orientation.
     */
    private void handleUrlParams(String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            if (uri != null && uri.isHierarchical()) {
                applyInjectUrl(uri);
                urlParamsHandler.handle(uri);
                setShareKeyFromUri(uri);
                applyQueryParams(uri);
                applyOrientationParam(uri);
            }
        }
    }

    private boolean isFileUrl(String url) {
        return url != null && url.startsWith("file://");
    }

    /**
     * 交给外部应用打开URL。
     *
     * @param url URL地址。
     */
    private void openExternalUrl(String url) {
        // Any failure, for example no app handling the URI, is logged and ignored. NEW_TASK lets
        // startActivity work even when CallalinConfig's context is not an Activity.
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            Context context = CallalinConfig.getContext();
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("e", e);
        }
    }

    public void onReceiveTitle(String title) {
        controller.updateTitleText(title);
    }

    public void onProgressChanged(WebView view, int newProgress) {
        controller.updateProgress(newProgress);
    }

    /**
     * Always returns false.
     */
    public boolean onReceivedError(WebView view, int errorCode, String des, String failingUrl) {
        return false;
    }

    /**
     * acceptType and capture are not used; the same camera-or-gallery chooser opens as for the
     * array form.
     */
    public void openFileChooser(ValueCallback<Uri> fileChooserCallback, String acceptType, String capture) {
        openFileChooserCallback(fileChooserCallback);
    }


    /**
     * Returning true tells WebView that the callback is kept here and answered later through
     * onFilesChosen or cancelFileChooser.
     */
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        openFileChooserArray(filePathCallback);
        return true;
    }

    private void openFileChooserCallback(ValueCallback<Uri> fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
        requestCameraPermissionAndChoose();
    }

    private void openFileChooserArray(ValueCallback<Uri[]> fileChooserCallback) {
        this.fileChooserArrayCallback = fileChooserCallback;
        requestCameraPermissionAndChoose();
    }

    /**
     * Answers each pending callback with null and drops it, so the page is not left waiting for a
     * result.
     */
    private void cancelFileChooser() {
        if (fileChooserArrayCallback != null) {
            fileChooserArrayCallback.onReceiveValue(null);
            fileChooserArrayCallback = null;
        }
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
        }
    }

    /**
     * Requests CAMERA at runtime. On grant it opens a chooser that picks an image via
     * ACTION_GET_CONTENT and also offers a camera capture into a new temp file, started through
     * the host with request code 2014. On denial it shows a toast and cancels. On never-ask-again
     * it cancels and offers to open the app settings.
     */
    @RequiresPermission(Manifest.permission.CAMERA)
    private void requestCameraPermissionAndChoose() {
        PermissionHelper.request(
                controller.getOwnerActivity(),
                Manifest.permission.CAMERA,
                new PermissionCallback() {
                    @Override
                    public void onGranted(String permission) {
                        // The timestamp gives each capture its own file; the field is overwritten
                        // on every chooser, so only the latest file is reachable.
                        tempPhotoFile = CloseUtils.createFile("mcwebview_temp_photo_" + System.currentTimeMillis() + ".png");
                        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
                        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                        pickIntent.setType("image/*");
                        Intent chooserIntent = Intent.createChooser(pickIntent, "选择图片");
                        // EXTRA_INITIAL_INTENTS places the capture intent next to the gallery
                        // pickers in the same chooser.
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] {captureIntent});
                        controller.startActivityForResult(chooserIntent, 2014);
                    }

                    @Override
                    public void onDenied(String permission) {
                        UiThreadUtils.toast("请先授予相机权限");
                        cancelFileChooser();
                    }

                    @Override
                    public void onNeverAskAgain(String permission) {
                        // Cancels first so the page gets its null result before the user goes to
                        // settings.
                        cancelFileChooser();
                        new AlertDialog.Builder(controller.getOwnerActivity())
                                .setMessage("请授予相机权限")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionUtils.openAppSettings(controller.getOwnerActivity());
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                }
        );
    }

    /**
     * True only while an array-form callback is held; the single-Uri callback is not checked.
     */
    public boolean hasPendingFileChooser() {
        return fileChooserArrayCallback != null;
    }

    private void applyQueryParams(Uri uri) {
        applyHardwareParam(uri);
        applySoftwareParam(uri);
    }

    private void applyInjectUrl(Uri uri) {
        callalinWebView.setLoadUrlForInject(WebUrlHelper.getInjectUrl(uri));
    }

    /**
     * 开启硬件加速
     *
     * @param uri URL地址
     */
    private void applyHardwareParam(Uri uri) {
        // An empty or missing parameter keeps the previous value, and any text other than "true"
        // (case-insensitive) parses to false. For example, TRUE enables the hardware layer and 1
        // disables it. A false value only stops setting the layer; it does not change it back.
        String param = uri.getQueryParameter(HARDWARE);
        if (StringUtils.isNotEmpty(param)) {
            hardwareAccelerated = Boolean.parseBoolean(param);
        }
        if (hardwareAccelerated) {
            callalinWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * 开启软件渲染
     *
     * @param uri URL地址
     */
    private void applySoftwareParam(Uri uri) {
        // Runs after applyHardwareParam, so when both flags are true the software layer is the one
        // left set.
        String param = uri.getQueryParameter(SOFTWARE_PARAM);
        if (StringUtils.isNotEmpty(param)) {
            softwareAccelerated = Boolean.parseBoolean(param);
        }
        if (softwareAccelerated) {
            callalinWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * A non-empty orientation value goes to the host as-is. Without it the Activity is set to
     * portrait on every page start and override, replacing any earlier orientation. Nothing
     * happens when the host has no Activity.
     */
    private void applyOrientationParam(Uri uri) {
        String orientation = uri.getQueryParameter(ORIENTATION);
        Activity context = controller.getOwnerActivity();
        if (context != null) {
            if (StringUtils.isNotEmpty(orientation)) {
                controller.changeScreenOrientation(orientation);
            } else {
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Created at most once per controller. The WebView stays invisible until the dialog is
     * dismissed, and cancelling the dialog closes the Activity.
     */
    private void showLoadingDialog() {
        if (progressDialog == null) {
            callalinWebView.setVisibility(View.INVISIBLE);
            progressDialog = SslWarningDialog.create(controller.getOwnerActivity(), new SslWarningDialog.Listener() {
                @Override
                public void onCancel() {
                    finishActivity();
                }

                @Override
                public void onDismiss() {
                    callalinWebView.setVisibility(View.VISIBLE);
                }
            });
            progressDialog.show();
        }
    }

    public boolean canGoBack() {
        return callalinWebView.canGoBack();
    }

    public void goBack() {
        callalinWebView.goBack();
    }

    /**
     * Goes back in WebView history first. On the first page, the origin URL decides whether
     * BackHelper handles back or the Activity is finished.
     */
    public void doBack() {
        if (canGoBack()) {
            goBack();
        } else {
            if (WebUrlHelper.shouldHandleBack(Uri.parse(htmlExtra.getOriginUrl()))) {
                BackHelper.handleBack(controller.getOwnerActivity());
            } else {
                finishActivity();
            }
        }
    }

    /**
     * Set by onDestroy so that an audio-focus request still pending from onPause does nothing.
     */
    private boolean destroyed;
    /**
     * Obtained from CallalinConfig's context when the controller is created; the listener ignores
     * focus changes and serves only as the handle for requesting and abandoning focus.
     */
    private AudioManager audioManager = (AudioManager) CallalinConfig.getContext().getSystemService(Context.AUDIO_SERVICE);
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    /**
     * Releases the focus taken after onPause and resumes the WebView. It drops pending chooser
     * callbacks without answering them. It reports page start to statistics when a title is set,
     * and stamps startTime on the first resume only.
     */
    public void onResume() {
        if (callalinWebView != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
            callalinWebView.onResume();
        }

        if (fileChooserCallback != null) {
            fileChooserCallback = null;
        }
        if (fileChooserArrayCallback != null) {
            fileChooserArrayCallback = null;
        }
        if (StringUtils.isNotEmpty(htmlExtra.getTitle())) {
            OortBridgeUtils.onPageStart(callalinWebView.getContext(), htmlExtra.getTitle());
        }
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    public void onPause() {
        if (callalinWebView != null) {
            // Runs 500 ms later, and the destroyed check skips it if onDestroy ran in between.
            UiThreadUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed && audioManager != null && audioFocusListener != null) {
                        int count = 0;
                        // 最多尝试10次获取音频焦点
                        while (audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                                != AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                                && ++count < 10) {
                        }
                    }
                }
            }, 500L);
            callalinWebView.onPause();
        }
        if (StringUtils.isNotEmpty(htmlExtra.getTitle())) {
            OortBridgeUtils.onPageEnd(callalinWebView.getContext(), htmlExtra.getTitle());
        }
    }

    /**
     * Marks destroyed before abandoning focus so the delayed onPause request backs off. It flushes
     * tracker events and reports the stay duration only when both the statistics id and name are
     * non-empty. Finally it detaches the WebView from its parent and destroys it.
     */
    public void onDestroy() {
        destroyed = true;
        audioManager.abandonAudioFocus(audioFocusListener);
        tracker.flush();
        if (StringUtils.isNotEmpty(htmlExtra.getStatisticsId()) && StringUtils.isNotEmpty(htmlExtra.getStatisticsName())) {
            long duration = System.currentTimeMillis() - startTime;
            reportDuration(duration);
        }
        if (callalinWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) callalinWebView.getParent()).removeView(callalinWebView);
        }
        callalinWebView.destroy();
    }

    /**
     * 上报页面停留时长
     * 分为5秒以内，5-10秒，10-30秒，30-60秒，大于60秒五个档次
     *
     * @param duration 时长，单位毫秒
     */
    private void reportDuration(long duration) {
        // Integer division truncates: 4999 ms is second 4 and falls under 5 seconds, 5000 ms falls
        // in 5-10, and 60000 ms falls in the over-60 bucket.
        int second = (int) (duration / 1000);
        String statisticsName;
        if (second < 5) {
            statisticsName = htmlExtra.getStatisticsName() + "(小于5秒)";
        } else if (second < 10) {
            statisticsName = htmlExtra.getStatisticsName() + "(5-10秒)";
        } else if (second < 30) {
            statisticsName = htmlExtra.getStatisticsName() + "(10-30秒)";
        } else if (second < 60) {
            statisticsName = htmlExtra.getStatisticsName() + "(30-60秒)";
        } else {
            statisticsName = htmlExtra.getStatisticsName() + "(大于60秒)";
        }
        // Two events are sent: the plain name with the raw millisecond duration, and an id
        // suffixed with -duration whose name carries the bucket label.
        OortBridgeUtils.onEvent(htmlExtra.getStatisticsId(), htmlExtra.getStatisticsName(), null, duration);
        OortBridgeUtils.onEvent(htmlExtra.getStatisticsId() + "-duration", statisticsName);
    }

    /**
     * Passes the chosen file to the single-Uri callback if one is pending; the callback is not
     * cleared here.
     */
    public void onFileChosen(Uri fileUri) {
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(fileUri);
        }
    }

    public void onFilesChosen(Uri[] fileUris) {
        if (fileChooserArrayCallback != null) {
            fileChooserArrayCallback.onReceiveValue(fileUris);
        }
    }

    public void loadUrl(String url) {
        callalinWebView.loadUrl(url);
    }


    public String getCurrentUrl() {
        return callalinWebView.getUrl();
    }

    /**
     * Returns the WebPageInfo held by the WebView's ProtocolContext.
     */
    public WebPageInfo getProtocolBridge() {
        return callalinWebView.getProtocolContext().getBridge();
    }

    /**
     * On an error page, the built start URL is loaded again (by POST when the page was opened by
     * POST) instead of reloading the error page; otherwise a plain reload runs. lastPageUrl is
     * cleared so the next finish is not reported as a page transition.
     */
    public void reloadCurrent() {
        if (WebClientHelper.isErrorPageUrl(callalinWebView.getUrl())) {
            if (htmlExtra.isLoadUrlWithPost()) {
                callalinWebView.postUrl(builtUrl, htmlExtra.getPostData());
            } else {
                callalinWebView.loadUrl(builtUrl);
            }
        } else {
            callalinWebView.reload();
        }
        lastPageUrl = null;
    }

    public JsBridgeManager getJsBridgeManager() {
        return jsBridgeManager;
    }

    public UrlParamsHandler getUrlParamsHandler() {
        return urlParamsHandler;
    }

    public void addJsBridge(JsBridge bridge) {
        callalinWebView.addBridge(bridge);
    }

    /**
     * Null until the camera permission has been granted at least once.
     */
    @Nullable
    public File getTempPhotoFile() {
        return tempPhotoFile;
    }
}
