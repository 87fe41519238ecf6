/*
 * Hosts a CallalinWebView in a fragment, driven by an HtmlExtra passed in the arguments.
 * onInflated checks that extra, then sets up the local broadcast receiver, the title bar, the
 * screen orientation and the web view with its Html5Controller. WebView callbacks go on to the
 * controller only while isWebViewAvailable is set, and onDestroyView clears it. Activity results
 * from file choosers, the album picker and the video picker go back to the controller or to stored
 * callbacks. JsBridges and a DownloadListener supplied before the web view exists are held and
 * applied once it is built.
 */
package cn.callalin.android.core.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import titlebar.TitleBarPresenter;
import picker.MediaPicker;
import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.permission.exception.PermissionException;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.webview.core.Html5Controller;
import cn.callalin.android.core.webview.core.JsBridge;
import cn.callalin.android.core.webview.core.CallalinWebView;
import cn.callalin.android.core.webview.core.WebViewCallback;
import cn.callalin.android.core.webview.core.page.AsteroidManager;
import cn.callalin.android.core.webview.core.page.AsteroidUrlUtils;
import cn.callalin.android.core.webview.helper.SslWarningDialog;
import cn.callalin.android.core.webview.model.TitleBarModel;
import cn.callalin.android.core.webview.share.ShareDialog;
import cn.callalin.android.core.webview.share.ShareInterceptor;
import cn.callalin.android.core.webview.view.TitleBarView;
import cn.callalin.android.framework.core.R;
import webpage.WebPageInfo;
import ui.list.BaseFragment3;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HtmlWebViewFragment extends BaseFragment3 implements HtmlPageHost, WebViewCallback {
    /**
     * Results that arrive with this code go to the controller's file-chooser callbacks in
     * onActivityResult.
     */
    public static final int SELECT_PICTURE_REQUEST_CODE = 2014;
    /**
     * Request code used by openAlbum; its results go to pickPhotoCallback.
     */
    public static final int JS_SELECT_PHOTO_REQUEST_CODE = 2015;
    /**
     * Bundle key for saving htmlExtra, so a restored fragment keeps values changed at runtime,
     * such as menu options updated by SettingReceiver.
     */
    private static final String SAVE_HTML_EXTRA = "save_html_extra";
    /**
     * Request code used by selectVideo; its results go to selectVideoCallback.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 2016;

    private static final String TAG = "HTML5Fragment";
    /**
     * Set from the arguments by initExtra and replaced from saved state in onViewStateRestored;
     * the title bar, orientation, share panel and SSL handling all read it.
     */
    private HtmlExtra htmlExtra;
    private CallalinWebView callalinWebView;
    /**
     * Registered in initReceiver and unregistered in onDestroy.
     */
    private SettingReceiver innerReceiver;
    /**
     * Stored by openAlbum and answered when a JS_SELECT_PHOTO_REQUEST_CODE result arrives.
     */
    private MediaPicker.PickPhotoCallback pickPhotoCallback;
    /**
     * Stored by selectVideo and answered when a REQUEST_CODE_SELECT_VIDEO result arrives.
     */
    private MediaPicker.SelectVideoCallback selectVideoCallback;
    private TitleBarPresenter titleBarPresenter;

    private ShareInterceptor shareInterceptor;
    /**
     * Created in initCallalinWebView; before that it is null, which addJsBridge and reload check
     * for.
     */
    private Html5Controller webViewDelegate;
    /**
     * Bridges added before the controller exists; initCallalinWebView replays the whole list into
     * each new controller.
     */
    private List<JsBridge> bridgesWaitingForAdded;
    /**
     * Kept so that a web view built later still receives the listener.
     */
    private DownloadListener downloadListener;
    /**
     * True from web view creation until onDestroyView; gates every forwarded WebView callback.
     */
    private boolean isWebViewAvailable;

    /**
     * Fails fast with IllegalArgumentException when the extra or its origin URL is null or empty.
     * The extra is stored under the same key that initExtra and SettingReceiver read.
     */
    public static HtmlWebViewFragment newInstance(HtmlExtra extra) {
        if (extra == null || StringUtils.isEmpty(extra.getOriginUrl())) {
            throw new IllegalArgumentException("htmlExtra and htmlExtra's originUrl must be not null.");
        }
        HtmlWebViewFragment fragment = new HtmlWebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("__core__extra_html__", extra);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SAVE_HTML_EXTRA, htmlExtra);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A null bundle means first creation, so the extra read from the arguments stays in place.
        if (savedInstanceState != null) {
            this.htmlExtra = (HtmlExtra) savedInstanceState.getSerializable(SAVE_HTML_EXTRA);
        }
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        // initExtra must run first because every later step reads htmlExtra. initTitleBar must
        // come before setOrientation, because setOrientation changes title-bar visibility through
        // titleBarPresenter.
        initExtra();
        initReceiver();
        initTitleBar();

        // 初始化屏幕方向
        setOrientation(htmlExtra.getOrientation());

        // 初始化MuCangWebView
        initCallalinWebView();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that callbacks arriving during teardown are no longer forwarded
        // to the controller.
        isWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Lets the controller resume the page before the base fragment resumes.
        webViewDelegate.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Lets the controller pause the page before the base fragment pauses.
        webViewDelegate.onPause();
        super.onPause();
    }

    private void initReceiver() {
        // Drops any earlier receiver first so that only one instance listens for the two actions.
        if (innerReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(innerReceiver);
        }
        this.innerReceiver = new SettingReceiver();
        IntentFilter filter = new IntentFilter("cn.callalin.android.web.SHOW_MENU_DIALOG");
        filter.addAction("cn.callalin.android.web.WEB_SETTING");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(innerReceiver, filter);
    }

    private void initCallalinWebView() {
        LinearLayout container = contentView.findViewById(R.id.web_view_container);
        // A web view from an earlier build is destroyed before a new one replaces it.
        if (callalinWebView != null) {
            callalinWebView.destroy();
        }
        callalinWebView = new CallalinWebView(getContext());
        // Set as soon as the view exists so that its callbacks are forwarded from then on.
        isWebViewAvailable = true;
        container.addView(callalinWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The fragment itself is the WebViewCallback, so page events come back here and are gated
        // before reaching the controller.
        callalinWebView.setWebViewController(this);
        webViewDelegate = new Html5Controller(callalinWebView, htmlExtra, this);

        // 添加WebView长按事件
        addWebViewLongClickListenerIfNeed();

        // Replays bridges queued by addJsBridge while no controller existed.
        if (CollectionUtils.isNotEmpty(bridgesWaitingForAdded)) {
            for (JsBridge bridge : bridgesWaitingForAdded) {
                webViewDelegate.addJsBridge(bridge);
            }
        }
        // Applies the stored listener, which may be null if none was set.
        callalinWebView.setDownloadListener(downloadListener);
    }

    private void addWebViewLongClickListenerIfNeed() {
        // The listener is attached only when the extra enables long press; otherwise the WebView's
        // default long-press handling stays.
        if (htmlExtra.isSupportLongPressed()) {
            callalinWebView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    final WebView.HitTestResult hitTestResult = ((WebView) view).getHitTestResult();
                    if (hitTestResult != null) {
                        int type = hitTestResult.getType();
                        // For image hits, the fragment hook runs first, then HTML5Activity's hook
                        // if the host is one, and the event is consumed; other hit types return
                        // false and fall through to default handling.
                        if (type == WebView.HitTestResult.IMAGE_TYPE ||
                                type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                            onWebViewImageLongPressed(hitTestResult.getExtra());

                            FragmentActivity activity = getActivity();
                            if (activity instanceof HTML5Activity) {
                                ((HTML5Activity) activity).onWebViewImageLongPressed(hitTestResult.getExtra());
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    private void initExtra() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Closes the activity when the extra is missing or its URL is blank. It also closes
            // when AsteroidManager opens the URL itself. An Asteroid URL that openAsteroid
            // declines falls through and is loaded normally.
            this.htmlExtra = (HtmlExtra) arguments.getSerializable("__core__extra_html__");
            if (this.htmlExtra == null) {
                finishActivity();
            } else if (StringUtils.isBlank(htmlExtra.getOriginUrl())) {
                finishActivity();
            } else if (AsteroidUrlUtils.isAsteroidUrl(htmlExtra.getOriginUrl())
                    && AsteroidManager.getInstance().openAsteroid(getContext(), htmlExtra.getOriginUrl())) {
                finishActivity(); // 跳转小行星后关闭Activity
            } else {
                LogUtils.debug(TAG, "originUrl-->" + htmlExtra.getOriginUrl());
            }
        }
    }

    private void initTitleBar() {
        TitleBarView titleBarView = contentView.findViewById(R.id.title_bar_view);
        titleBarPresenter = new TitleBarPresenter(titleBarView);
        // With the bar hidden, no title-bar or URL listeners are attached.
        if (!htmlExtra.isShowTitleBar()) {
            titleBarPresenter.setTitleBarVisible(false);
        } else {
            TitleBarModel titleBarModel = new TitleBarModel(true);
            titleBarModel.setHideRightButton(htmlExtra.isHideOptionButton());
            titleBarModel.setShowProgressBar(htmlExtra.isShowProgressBar());
            titleBarModel.setTitle(htmlExtra.getTitle());
            titleBarModel.setUrlEditable(htmlExtra.isUrlEditable());
            titleBarModel.setUrl(htmlExtra.getOriginUrl());
            titleBarModel.setShowBackButton(htmlExtra.isShowBackButton());
            titleBarPresenter.bind(titleBarModel);
            // Back goes through the controller's history handling, close finishes the activity,
            // and menu opens the share panel.
            titleBarPresenter.setTitleBarListener(new TitleBarPresenter.TitleBarListener() {
                @Override
                public void onBackClick() {
                    webViewDelegate.doBack();
                }

                @Override
                public void onCloseClick() {
                    finishActivity();
                }

                @Override
                public void onMenuClick() {
                    showSettingPanel();
                }
            });
            // A URL typed into an editable title bar is loaded by the controller.
            titleBarPresenter.setUrlLoadListener(new TitleBarPresenter.UrlLoadListener() {
                @Override
                public void onLoad(String url) {
                    webViewDelegate.loadUrl(url);
                }
            });
        }
    }

    @Override
    public void finishActivity() {
        // Does nothing when the fragment is detached and has no activity.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * This method and the four below it pass HtmlPageHost updates straight to the title bar
     * presenter.
     */
    @Override
    public void updateUrl(String url) {
        titleBarPresenter.updateUrl(url);
    }

    @Override
    public void updateTitleText(CharSequence title) {
        titleBarPresenter.updateTitleText(title);
    }

    @Override
    public void updateProgress(int progress) {
        titleBarPresenter.updateProgress(progress);
    }

    @Override
    public void showCloseButton() {
        titleBarPresenter.showCloseButton();
    }

    @Override
    public void hideCloseButton() {
        titleBarPresenter.hideCloseButton();
    }

    /**
     * Accepts the same strings as setOrientation: "landscape", "portrait" or "auto".
     */
    @Override
    public void changeScreenOrientation(String orientation) {
        setOrientation(orientation);
    }

    @Override
    public Activity getOwnerActivity() {
        return getActivity();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.core__fragment_html_web_view_new;
    }

    @Override
    public void onDestroy() {
        // Receiver removal and controller teardown happen before super, while the context is still
        // available.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(innerReceiver);
        webViewDelegate.onDestroy();
        MediaPicker.destroy();
        super.onDestroy();
    }

    @Override
    public String getStatName() {
        // An empty title gives the fixed default name; otherwise the title is appended to a fixed
        // prefix.
        return StringUtils.isEmpty(htmlExtra.getTitle()) ? "默认HTMLWebView2" : "页面-" + htmlExtra.getTitle();
    }

    public void setShareInterceptor(ShareInterceptor shareInterceptor) {
        this.shareInterceptor = shareInterceptor;
    }

    /**
     * Gathers share data, preferring the page info from the controller's protocol bridge. Any
     * blank title, URL or key falls back to the JS bridge title or to values WebUrlHelper pulls
     * from the current web view URL. For example, a blank page-info title with a JS bridge title
     * of "News" shares "News".
     */
    private void showSettingPanel() {
        String infoTitle = null, infoUrl = null, infoKey = null;
        String shareImageUrl = null, infoDescription = null;
        WebPageInfo webPageInfo = webViewDelegate.getProtocolBridge();
        if (webPageInfo != null) {
            infoTitle = webPageInfo.getTitle();
            infoUrl = webPageInfo.getUrl();
            infoKey = webPageInfo.getKey();
            // The type field is read here; it is used only to decide whether to share as an image.
            shareImageUrl = webPageInfo.getType();
            infoDescription = webPageInfo.getDescription();
        }
        String infoTitleHtml = webViewDelegate.getJsBridgeManager().getInfoTitle();
        String infoUrlHtml = WebUrlHelper.getInfoUrl(callalinWebView.getUrl());
        String infoKeyHtml = WebUrlHelper.getInfoKey(callalinWebView.getUrl());
        // "Not isNotBlank" means blank, so blank page-info values are replaced.
        infoTitle = !StringUtils.isNotBlank(infoTitle) ? infoTitleHtml : infoTitle;
        infoUrl = !StringUtils.isNotBlank(infoUrl) ? infoUrlHtml : infoUrl;
        infoKey = !StringUtils.isNotBlank(infoKey) ? infoKeyHtml : infoKey;
        // Menu options are joined with commas; for example, options "a" and "b" become "a,b". The
        // current page URL is passed only when shareCurrentPage is set.
        new ShareDialog.ShareDialogBuilder(getActivity())
                .setShareButtons(StringUtils.join(htmlExtra.getMenuOptions().getOptions(), ","))
                .setTitle(infoTitle)
                .setContent(webViewDelegate.getJsBridgeManager().getInfoContent())
                .setShareUrl(infoUrl)
                .setShareAsImage("image".equals(shareImageUrl))
                .setShareKey(infoKey)
                .setShareInterceptor(shareInterceptor)
                .setCurrentPageUrl(htmlExtra.isShareCurrentPage() ? callalinWebView.getUrl() : null)
                .setShareDescription(infoDescription)
                .setActionListener(new ShareDialog.ShareActionListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                    public void onCopy() {
                        // Copies the controller's current URL, not the share URL, to the
                        // clipboard.
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText("url", webViewDelegate.getCurrentUrl()));
                        UiThreadUtils.toast("复制成功！");
                    }

                    @Override
                    public void onRefresh() {
                        webViewDelegate.reloadCurrent();
                    }
                })
                .setResultListener(new ShareDialog.ShareResultListener() {
                    @Override
                    public void onResult(String url, int code) {
                        FragmentActivity activity = getActivity();
                        // Share results are reported only when the host activity is an
                        // HTML5Activity; unknown result codes are ignored.
                        if (activity instanceof HTML5Activity) {
                            switch (code) {
                                case ShareDialog.RESULT_SUCCESS:
                                    ((HTML5Activity) activity).onShareSuccess(url);
                                    break;
                                case ShareDialog.RESULT_CANCEL:
                                    ((HTML5Activity) activity).onShareCancel(url);
                                    break;
                                case ShareDialog.RESULT_ERROR:
                                    ((HTML5Activity) activity).onShareFail(url);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                })
                .show();
    }

    private void setOrientation(String orientation) {
        Activity act = getActivity();
        // Skipped when the activity is gone or finishing, or the value is empty. "landscape" hides
        // the title bar, "portrait" restores the configured visibility, and "auto" follows the
        // sensor without touching the bar. Any other string changes nothing.
        if (act != null && !act.isFinishing() && !StringUtils.isEmpty(orientation)) {
            if ("landscape".equals(orientation)) {
                act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                titleBarPresenter.setTitleBarVisible(false);
            } else if ("portrait".equals(orientation)) {
                act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                titleBarPresenter.setTitleBarVisible(htmlExtra.isShowTitleBar());
            } else if ("auto".equals(orientation)) {
                act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    /**
     * The chosen maximum reaches SelectImageActivity as "image_select_count"; the picked paths
     * come back through onActivityResult.
     */
    public void openAlbum(MediaPicker.PickPhotoCallback callback, int maxCount) {
        this.pickPhotoCallback = callback;
        Intent intent = new Intent(getActivity(), SelectImageActivity.class);
        intent.putExtra("image_select_count", maxCount);
        startActivityForResult(intent, JS_SELECT_PHOTO_REQUEST_CODE);
    }

    /**
     * Hook for subclasses; by default it only logs the image URL.
     */
    protected void onWebViewImageLongPressed(String url) {
        LogUtils.debug(TAG, "long pressed, the hint url is " + url);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleBarPresenter.setTitleBarVisible(htmlExtra.isShowTitleBar());
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                newConfig.orientation == Configuration.ORIENTATION_UNDEFINED) {
            titleBarPresenter.setTitleBarVisible(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result counts as present when the code is RESULT_OK and either an intent came back or
        // the controller's temporary capture file exists. For example, a camera that returns no
        // intent but wrote the file still counts.
        File photoFile = webViewDelegate.getTempPhotoFile();
        boolean hasResult = resultCode == Activity.RESULT_OK && (intent != null || (photoFile != null && photoFile.exists()));
        if (hasResult) {
            if (requestCode == SELECT_PICTURE_REQUEST_CODE) {
                // A pending multi-file chooser gets a Uri array; otherwise the single-file
                // callback gets one Uri.
                if (webViewDelegate.hasPendingFileChooser()) {
                    onActivityResultAboveL(intent, photoFile);
                } else {
                    Uri result = intent == null ? null : intent.getData();
                    // With no data URI, the captured photo file is used instead.
                    if (result == null && photoFile != null) {
                        result = Uri.fromFile(photoFile);
                    }
                    webViewDelegate.onFileChosen(result);
                }
            } else if (requestCode == JS_SELECT_PHOTO_REQUEST_CODE && intent != null) {
                if (pickPhotoCallback != null) {
                    // A list of selected paths is preferred. Otherwise the single data URI is
                    // turned into a path, and a failed conversion is reported as null.
                    if (intent.getStringArrayListExtra("image_selected") != null) {
                        pickPhotoCallback.onPhotosPicked(intent.getStringArrayListExtra("image_selected"));
                    } else {
                        String filePath = null;
                        try {
                            filePath = FileUtils.getPathFromUri(getActivity(), intent.getData());
                        } catch (PermissionException e) {
                            LogUtils.debug(TAG, "PermissionException" + e.getMessage());
                        }
                        if (filePath != null) {
                            List<String> paths = new ArrayList<>();
                            paths.add(filePath);
                            pickPhotoCallback.onPhotosPicked(paths);
                        } else {
                            pickPhotoCallback.onPhotosPicked(null);
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_SELECT_VIDEO && intent != null) {
                // A permission failure reports (null, true); otherwise the resolved path is
                // reported with false.
                if (selectVideoCallback != null) {
                    Uri uri = intent.getData();
                    String videoPath = "";
                    try {
                        videoPath = FileUtils.getPathFromUri(getActivity(), uri);
                    } catch (PermissionException e) {
                        LogUtils.debug(TAG, e.getMessage());
                        selectVideoCallback.onVideoSelected(null, true);
                        return;
                    }
                    selectVideoCallback.onVideoSelected(videoPath, false);
                }
            }
        } else {
            // On cancel or failure each waiting callback still gets an answer: null for file and
            // photo pickers, and (null, true) for video.
            if (requestCode == SELECT_PICTURE_REQUEST_CODE) {
                if (webViewDelegate.hasPendingFileChooser()) {
                    onActivityResultAboveL(null, null);
                } else {
                    webViewDelegate.onFileChosen(null);
                }
            } else if (requestCode == JS_SELECT_PHOTO_REQUEST_CODE) {
                if (pickPhotoCallback != null) {
                    pickPhotoCallback.onPhotosPicked(null);
                }
            } else if (requestCode == REQUEST_CODE_SELECT_VIDEO) {
                if (selectVideoCallback != null) {
                    selectVideoCallback.onVideoSelected(null, true);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(Intent intent, File photoFile) {
        if (intent == null && (photoFile == null || !photoFile.exists())) {
            webViewDelegate.onFilesChosen(null);
        } else if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            Uri[] results = null;
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
            webViewDelegate.onFilesChosen(results);
        } else {
            Uri[] uris = new Uri[]{Uri.fromFile(photoFile)};
            webViewDelegate.onFilesChosen(uris);
        }
    }

    /**
     * Delegates back navigation to the controller, as the title bar back button does.
     */
    public void doBack() {
        webViewDelegate.doBack();
    }

    @Override
    @CallSuper
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // This callback and the ones below are forwarded only while the web view is available.
        if (isWebViewAvailable) {
            webViewDelegate.onPageStarted(view, url, favicon);
        }
    }

    @Override
    @CallSuper
    public void onPageFinished(WebView view, String url) {
        if (isWebViewAvailable) {
            webViewDelegate.onPageFinished(view, url);
        }
    }

    @Override
    @CallSuper
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns false after onDestroyView, leaving the WebView to load the URL itself.
        return isWebViewAvailable && webViewDelegate.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceiveTitle(String title) {
        if (isWebViewAvailable) {
            webViewDelegate.onReceiveTitle(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (isWebViewAvailable) {
            webViewDelegate.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Returns false when unavailable, so the error is reported as not handled.
        return isWebViewAvailable && webViewDelegate.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // Proceeds silently when the extra trusts all certificates or the host matches
        // isImageHost. Otherwise, while the activity is alive, a dialog lets the user proceed or
        // cancel.
        String url = error.getUrl();
        if (!htmlExtra.isSslTrustAll() && !isImageHost(url)) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                SslWarningDialog.create(activity, "此网站出具的安全证书不是由受信的证书颁发机构颁发的。建议不要继续浏览该网站。", "温馨提示", "继续浏览", "拒绝", false,
                        new SslWarningDialog.SslWarningListener() {
                            @Override
                            public void onConfirm() {
                                handler.proceed();
                            }

                            @Override
                            public void onCancel() {
                                handler.cancel();
                            }
                        }).show();
            }
            // The event is recorded with the page URL whether or not the dialog could be shown.
            Map<String, Object> map = new HashMap<>();
            map.put("str1", view.getUrl());
            OortBridgeUtils.onEvent("core", "发现有疑问https证书", map, 0L);
        } else {
            handler.proceed();
        }
    }

    private static boolean isImageHost(String url) {
        // Null URLs and URLs without a host return false. The match is case-insensitive on the
        // exact host or any subdomain; for example, "a.image.host.example" matches but
        // "image.host.example.org" does not.
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase("image.host.example")
                || host.toLowerCase().endsWith(".image.host.example"));
    }

    @Override
    public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
        // This file-chooser callback and the next one are ignored once the web view is
        // unavailable; the second then returns false.
        if (isWebViewAvailable) {
            webViewDelegate.openFileChooser(uploadMsg, acceptType, capture);
        }
    }

    @Override
    public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        return isWebViewAvailable && webViewDelegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    public void addJsBridge(JsBridge jsBridge) {
        // Null bridges are ignored; before initCallalinWebView they are queued, and after it they
        // go straight to the controller.
        if (jsBridge != null) {
            if (webViewDelegate != null) {
                webViewDelegate.addJsBridge(jsBridge);
            } else {
                if (bridgesWaitingForAdded == null) {
                    bridgesWaitingForAdded = new ArrayList<>();
                }
                bridgesWaitingForAdded.add(jsBridge);
            }
        }
    }

    /**
     * Opens the system picker for openable video content; the outcome reaches the callback through
     * onActivityResult.
     */
    public void selectVideo(MediaPicker.SelectVideoCallback selectVideoCallback) {
        this.selectVideoCallback = selectVideoCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
    }

    public void reload() {
        // Does nothing until the controller exists.
        if (webViewDelegate != null) {
            webViewDelegate.reloadCurrent();
        }
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        // Stored for a web view built later, and applied at once if one already exists.
        this.downloadListener = downloadListener;
        if (callalinWebView != null) {
            callalinWebView.setDownloadListener(downloadListener);
        }
    }

    /**
     * Handles local broadcasts only when the integer extra "__extra_current_webivew_id" equals
     * this web view's hashCode(); a missing extra reads as 0.
     */
    private class SettingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 只处理发给当前WebView的广播
            if (callalinWebView.hashCode() == intent.getIntExtra("__extra_current_webivew_id", 0)) {
                if ("cn.callalin.android.web.SHOW_MENU_DIALOG".equals(action)) {
                    showSettingPanel();
                } else if ("cn.callalin.android.web.WEB_SETTING".equals(action)) {
                    // The received extra updates the title text, the title-bar and option-button
                    // visibility, and the orientation. Its menu options are merged into htmlExtra,
                    // so later share panels and saved state see them.
                    HtmlExtra extra = (HtmlExtra) intent.getSerializableExtra("__core__extra_html__");
                    if (extra != null) {
                        titleBarPresenter.updateTitleText(extra.getTitle());
                        titleBarPresenter.setTitleBarVisible(extra.isShowTitleBar());
                        titleBarPresenter.setOptionButtonVisible(!extra.isHideOptionButton());
                        htmlExtra.updateMenuOptions(extra.getMenuOptions());
                        setOrientation(extra.getOrientation());
                    }
                }
            }
        }
    }
}
