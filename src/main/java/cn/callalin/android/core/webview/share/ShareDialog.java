/*
 * A Dialog subclass whose nested builder collects share settings, mostly as strings, and shows a
 * ShareDialogFragment. show() works out which channels to hide and which extra buttons to offer,
 * then installs a ChannelFilter. When the user picks a channel no interceptor claims, the filter
 * fills ShareManager.Params from the builder fields, starts sharing through the ShareController
 * and dismisses the fragment. Outcomes return through a ShareListenerAdapter that shows toasts,
 * records statistics and reports a result code to the result listener. The outer Dialog itself
 * only supplies the constants and listener interfaces; the builder never constructs it.
 */
package cn.callalin.android.core.webview.share;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import sharestats.ShareStatistics;

import cn.callalin.android.core.CoreTracker;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource;
import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import cn.callalin.android.share.refactor.http.response.data.ShareData;
import cn.callalin.android.share.refactor.view.ShareDialogFragment;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shareresult.ShareResult;
import sharecore.ChannelFilter;
import sharecore.ShareCallback;
import app.constant.ShareListenerAdapter;
import sharecore.ShareController;
import sharecore.ShareLoadCallback;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ShareDialog extends Dialog {
    /**
     * Result codes passed to ShareResultListener.onResult together with the channel string.
     */
    public final static int RESULT_CANCEL = 0;
    public final static int RESULT_SUCCESS = 1;
    public final static int RESULT_ERROR = -1;

    protected ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface ShareResultListener {
        void onResult(String channel, int result);
    }

    /**
     * Both callbacks fire from the extra copy/refresh buttons, just before the fragment is
     * dismissed.
     */
    public interface ShareActionListener {
        void onCopy();

        void onRefresh();
    }

    public static class ShareDialogBuilder {
        /**
         * Comma-separated channel strings to show; when empty, per-channel bool resources decide
         * instead.
         */
        private String shareChannels;
        private String shareKey;
        /**
         * Used as a title only as the extra parameter. It is also parsed as JSON: by H5ShareHelper
         * in normal mode, and as ShareData for the image in image mode.
         */
        private String shareTitle;
        private String shareUrl;
        /**
         * Comma-separated button names; only the tokens "copy" and "refresh" have an effect.
         * Defaults to "share,refresh,copy" when empty.
         */
        private String shareButtons;
        /**
         * Kept as the decimal string of a ShareType code and parsed only when a channel is
         * clicked.
         */
        private String shareType = Integer.toString(ShareType.SHARE_WEBPAGE.getType());
        private boolean shareAsImage;
        private String shareDescription;
        private String shareContent;
        private String currentPageUrl;

        private ShareActionListener actionListener;
        private ShareInterceptor shareInterceptor;
        private ShareResultListener resultListener;

        private FragmentActivity activity;

        public ShareDialogBuilder(FragmentActivity activity) {
            this.activity = activity;
        }

        public ShareDialogBuilder setShareChannels(String shareChannels) {
            this.shareChannels = shareChannels;
            return this;
        }

        public ShareDialogBuilder setShareKey(String shareKey) {
            this.shareKey = shareKey;
            return this;
        }

        public ShareDialogBuilder setTitle(String shareTitle) {
            this.shareTitle = shareTitle;
            return this;
        }

        public ShareDialogBuilder setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public ShareDialogBuilder setActionListener(ShareActionListener actionListener) {
            this.actionListener = actionListener;
            return this;
        }

        public ShareDialogBuilder setResultListener(ShareResultListener resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        public ShareDialogBuilder setShareButtons(String shareButtons) {
            this.shareButtons = shareButtons;
            return this;
        }

        public ShareDialogBuilder setShareType(String shareType) {
            this.shareType = shareType;
            return this;
        }

        public ShareDialogBuilder setShareAsImage(boolean asImage) {
            this.shareAsImage = asImage;
            return this;
        }

        public ShareDialogBuilder setShareInterceptor(ShareInterceptor shareInterceptor) {
            this.shareInterceptor = shareInterceptor;
            return this;
        }

        public ShareDialogBuilder setContent(String shareContent) {
            this.shareContent = shareContent;
            return this;
        }

        /**
         * When set, the page itself is shared instead of the share URL.
         */
        public ShareDialogBuilder setCurrentPageUrl(String currentPageUrl) {
            this.currentPageUrl = currentPageUrl;
            return this;
        }

        public ShareDialogBuilder setShareDescription(String shareDescription) {
            this.shareDescription = shareDescription;
            return this;
        }

        public void show() {
            List<ShareChannel> hiddenChannels = getShareChannels();
            List<String> buttonNameList = getShareButtons();
            // One Params object per show(); the filter fills it when a channel is clicked, and the
            // fragment receives it up front.
            final ShareManager.Params params = new ShareManager.Params(shareKey);
            final ShareController shareController = ShareManager.getInstance().getShareController();
            final ShareDialogFragment shareDialog = new ShareDialogFragment();
            shareDialog.setHiddenChannels(hiddenChannels);
            shareDialog.setChannelFilter(new ChannelFilter() {
                @Override
                public boolean filter(ShareChannel channel) {
                    // A channel claimed by the interceptor shares nothing here and leaves the
                    // fragment open. The filter returns true in both cases.
                    if (shareInterceptor == null || !shareInterceptor.intercept(channel)) {
                        ShareType shareType = ShareType.parseType(ParseUtils.parseInt(ShareDialogBuilder.this.shareType));
                        params.setExtraParameter(shareTitle);
                        params.setShareType(shareType);
                        // currentPageUrl takes precedence over shareUrl; with both empty the URL
                        // is left as it was.
                        if (StringUtils.isNotEmpty(currentPageUrl)) {
                            params.setShareUrl(currentPageUrl);
                        } else if (StringUtils.isNotEmpty(shareUrl)) {
                            params.setShareUrl(shareUrl);
                        }
                        if (StringUtils.isNotEmpty(shareContent)) {
                            params.setShareContent(shareContent);
                        }
                        params.setShareChannel(channel);

                        // Image mode forces SHARE_IMAGE and passes no controller, so
                        // onLoadDataComplete will not share again. shareTitle is handed over as
                        // JSON for beforeShare to read the image URL.
                        if (shareAsImage) {
                            params.setShareType(ShareType.SHARE_IMAGE);
                            shareController.share(params, createShareCallback(null, channel.getChannelString(), shareTitle));
                        } else {
                            // When the JSON parses, this overwrites title, content and URL,
                            // including the URL chosen above, with the JSON's values.
                            H5ShareHelper.shareFromJson(shareTitle, params);
                            // The controller is passed so that onLoadDataComplete can share again
                            // with the loaded params. The cast requires ShareListenerAdapter to
                            // implement ShareLoadCallback.
                            shareController.share(params, (ShareLoadCallback) createShareCallback(shareController, channel.getChannelString(), null));
                        }

                        // Runs after sharing has started in either mode.
                        ShareStatistics.onShareChannelClick(channel.getChannelString());
                        shareDialog.dismiss();
                    }
                    return true;
                }
            });
            if (StringUtils.isNotEmpty(shareDescription)) {
                // shareDescription is applied as the guide image URL, not as text.
                params.setGuideImageUrl(shareDescription);
            }

            // When neither button is listed this yields null and the fragment gets no extra view.
            View view = createCopyRefreshView(
                    buttonNameList.contains("copy"),
                    buttonNameList.contains("refresh"),
                    shareDialog);

            shareDialog.showShareDialog(activity, params, view, null);

            CoreTracker.onShareDialogShow();
        }

        @NonNull
        private List<String> getShareButtons() {
            if (StringUtils.isEmpty(shareButtons)) {
                // Written back into the field, so the default sticks for later calls.
                shareButtons = "share,refresh,copy";
            }

            // Empty tokens are skipped and the rest are trimmed; for example "share,,copy" gives
            // ["share", "copy"].
            String[] buttonNames = shareButtons.split(",");
            List<String> buttonNameList = new ArrayList<>();
            for (String buttonName : buttonNames) {
                if (StringUtils.isNotEmpty(buttonName)) {
                    buttonNameList.add(buttonName.trim());
                }
            }

            return buttonNameList;
        }

        @NonNull
        private List<ShareChannel> getShareChannels() {
            // The return value is inverted: every channel except the selected ones, since the
            // fragment takes a hidden list.
            List<ShareChannel> selectedChannels = new ArrayList<>();
            if (StringUtils.isNotEmpty(shareChannels)) {
                // Strings that parse to null or throw are skipped; only a throw logs a warning.
                for (String channelString : shareChannels.split(",")) {
                    try {
                        ShareChannel channel = ShareChannel.parseByChannel(channelString);
                        if (channel != null) {
                            selectedChannels.add(channel);
                        }
                    } catch (Exception e) {
                        LogUtils.warn("android-core", String.format("无效的分享渠道：%s", channelString));
                    }
                }
            } else {
                // Each channel must define a bool resource named
                // core__share_channel_<channelString>_enable in the app package. getIdentifier
                // returns 0 for a missing name, and getBoolean then throws. Channels whose flag is
                // false are removed from the selection.
                Resources resources = CallalinConfig.getContext().getResources();
                Collections.addAll(selectedChannels, ShareChannel.values());
                for (ShareChannel channel : ShareChannel.values()) {
                    String param = String.format("core__share_channel_%s_enable", channel.getChannelString());
                    int resId = resources.getIdentifier(param, "bool", CallalinConfig.getPackageName());
                    if (!resources.getBoolean(resId)) {
                        selectedChannels.remove(ShareChannel.valueOf(channel.name()));
                    }
                }
            }

            List<ShareChannel> hiddenChannels = new ArrayList<>();
            Collections.addAll(hiddenChannels, ShareChannel.values());

            // Removing a channel that is already gone is a no-op, so duplicates in the list are
            // harmless.
            for (ShareChannel channel : selectedChannels) {
                hiddenChannels.remove(channel);
            }

            return hiddenChannels;
        }

        /**
         * A non-null controller makes onLoadDataComplete share again. A non-empty shareDataJson
         * makes beforeShare set the image from it.
         */
        private ShareCallback createShareCallback(final ShareController controller, final String channelName, final String shareDataJson) {
            return new ShareListenerAdapter() {
                @Override
                public void beforeShare(ShareManager.Params parameter) {
                    if (StringUtils.isNotEmpty(shareDataJson)) {
                        ShareData shareData = JSON.parseObject(shareDataJson, ShareData.class);
                        if (null != shareData) {
                            // The image URL from the parsed ShareData replaces any share resource
                            // set earlier.
                            parameter.setShareResource(ShareImageResource.fromUrl(shareData.getImageUrl()));
                        }
                    }
                }

                @Override
                public void onLoadDataComplete(ShareManager.Params parameter) {
                    if (null != controller) {
                        // The same callback is passed again, so it also receives the outcome of
                        // the second share.
                        controller.share(parameter, this);
                    }
                }

                @Override
                public void onLoadDataError(ShareManager.Params parameter, Throwable e) {
                    // An HttpException gets a generic network message; any other error shows its
                    // own message.
                    if (e instanceof HttpException) {
                        UiThreadUtils.toast("网络异常,请稍后再试!");
                    } else {
                        UiThreadUtils.toast(e.getMessage());
                    }
                    e.printStackTrace();
                }

                @Override
                public void onNotInstall(ShareManager.Params parameter, Throwable e) {
                    // Only shows a toast; the result listener is not notified for a missing app.
                    UiThreadUtils.toast("该平台未安装");
                    e.printStackTrace();
                }

                @Override
                public void onComplete(ShareResult shareResult) {
                    // Each final outcome shows a toast, records a statistic and reports its code
                    // with the channel string.
                    UiThreadUtils.toast("分享成功");
                    ShareStatistics.onShareResult(channelName, true, "分享成功");
                    if (resultListener != null) {
                        resultListener.onResult(channelName, RESULT_SUCCESS);
                    }
                }

                @Override
                public void onCancel(ShareResult shareResult) {
                    UiThreadUtils.toast("分享取消");
                    ShareStatistics.onShareResult(channelName, false, "分享取消");
                    if (resultListener != null) {
                        resultListener.onResult(channelName, RESULT_CANCEL);
                    }
                }

                @Override
                public void onError(ShareResult shareResult, int errorCode, Throwable e) {
                    UiThreadUtils.toast("分享失败");
                    ShareStatistics.onShareResult(channelName, false, "分享失败");
                    LogUtils.debugThrowable("e", e);
                    if (resultListener != null) {
                        resultListener.onResult(channelName, RESULT_ERROR);
                    }
                }
            };
        }

        /**
         * A hidden button is set INVISIBLE, so it still takes its place in the layout. Each
         * visible button calls the action listener if present, then dismisses the fragment.
         */
        private View createCopyRefreshView(boolean displayCopy, boolean displayRefresh, final ShareDialogFragment shareDialog) {
            View extraView = null;
            if (displayCopy || displayRefresh) {
                extraView = View.inflate(CallalinConfig.getContext(),
                        R.layout.core__h5_view_share_copy_refresh,
                        null);
                if (!displayCopy) {
                    extraView.findViewById(R.id.btn_copy).setVisibility(View.INVISIBLE);
                } else {
                    extraView.findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (actionListener != null) {
                                actionListener.onCopy();
                            }
                            shareDialog.dismiss();
                        }
                    });
                }
                if (!displayRefresh) {
                    extraView.findViewById(R.id.btn_refresh).setVisibility(View.INVISIBLE);
                } else {
                    extraView.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (actionListener != null) {
                                actionListener.onRefresh();
                            }
                            shareDialog.dismiss();
                        }
                    });
                }
            }
            return extraView;
        }
    }
}
