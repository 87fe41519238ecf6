/*
 * Opens a share dialog in the current activity, or runs a share without one, and carries the share
 * settings in a parcelable Params. share and shareWithCallback build a ShareDialogFragment and
 * pass it through launchShareDialog or its callback variant, which look up the current
 * FragmentActivity from CallalinConfig. shareWithLoading skips the dialog and drives the
 * process-wide ShareController directly: it loads share data first and then shares. The single
 * instance starts with a DefaultShareController, which setShareController can replace. The dialog
 * fragment reads the controller back from getInstance, so a replacement also affects later dialog
 * shares. Mini-program messages and launches go to a fresh AppConfig on each call.
 */
package cn.callalin.android.share.refactor;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.share.callalin_share_sdk.contract.LaunchProgramCallback;
import cn.callalin.android.share.callalin_share_sdk.contract.ShareExtraData;
import cn.callalin.android.share.callalin_share_sdk.contract.SubscribeMessageCallback;
import cn.callalin.android.share.callalin_share_sdk.data.WXLaunchProgramData;
import cn.callalin.android.share.callalin_share_sdk.data.WXSubscribeMessage;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource;
import cn.callalin.android.share.refactor.exceptions.IllegalParamsException;
import cn.callalin.android.share.refactor.view.LoadingProgressDialog;
import cn.callalin.android.share.refactor.view.ShareDialogFragment;

import com.alibaba.fastjson.JSONObject;

import sharecontroller.DefaultShareController;
import sharecore.ShareController;
import sharecore.InquiryGuideDialog;
import sharecore.ShareLoadCallback;
import sharecore.ShareCallback;
import wechat.AppConfig;

/**
 * 分享管理类,用于唤起分享对话框
 */
public class ShareManager {

    /**
     * 分享参数封装类
     */
    public static class Params implements Parcelable {

        /**
         * Fallback place key for the one-argument constructor when it gets null or an empty
         * string; the no-argument constructor assigns the same text directly rather than reading
         * this field.
         */
        public static String DEFAULT_SHARE_KEY = "default";
        private String shareTitle;
        private String shareContent;
        private String shareUrl;
        private ShareChannel shareChannel;
        /**
         * Defaults to a web page share; it only becomes null when a parcel holding -1 is read
         * back.
         */
        private ShareType shareType = ShareType.SHARE_WEBPAGE;
        /**
         * Starts as an empty JSON object, and neither setter ever sets it to null or empty, so
         * readers get JSON text without a null check.
         */
        private String extraParameter = "{}";
        private String placeKey;
        private ShareExtraData shareExtraData;
        private String shareEvent;//埋点事件字符串
        private String guideImageUrl;//分享引导图

        public Params() {
            placeKey = "default";
        }

        public Params(@Nullable String placeKey) {
            this.placeKey = placeKey;
            if (StringUtils.isEmpty(this.placeKey)) {
                this.placeKey = DEFAULT_SHARE_KEY;
            }
        }

        public void setShareTitle(@Nullable String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public void setShareContent(@Nullable String shareContent) {
            this.shareContent = shareContent;
        }

        public void setShareUrl(@Nullable String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setShareChannel(@NonNull ShareChannel shareChannel) {
            this.shareChannel = shareChannel;
        }

        public void setShareType(@NonNull ShareType shareType) {
            this.shareType = shareType;
        }

        /**
         * Serialises the object with fastjson; a null argument keeps the current value, and a
         * serialisation failure resets the field to "{}" after printing the stack trace, so any
         * earlier value is lost in that case.
         */
        public void setExtraParameterObject(@NonNull Object parameter) {
            if (parameter != null) {
                try {
                    this.extraParameter = JSONObject.toJSONString(parameter);
                } catch (Exception e) {
                    this.extraParameter = "{}";
                    e.printStackTrace();
                }
            }
        }

        /**
         * Null or empty text is ignored and the previous value is kept, e.g. after
         * setExtraParameter("") the field still holds "{}".
         */
        public void setExtraParameter(@NonNull String extraParameter) {
            if (!StringUtils.isEmpty(extraParameter)) {
                this.extraParameter = extraParameter;
            }
        }

        public String getExtraParameter() {
            return extraParameter;
        }

        public String getPlaceKey() {
            return placeKey;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public ShareChannel getShareChannel() {
            return shareChannel;
        }

        public ShareType getShareType() {
            return shareType;
        }

        private ShareResource shareResource;

        public ShareResource getShareResource() {
            return shareResource;
        }

        public Params setShareResource(ShareResource shareResource) {
            this.shareResource = shareResource;
            return this;
        }

        public ShareExtraData getShareExtraData() {
            return shareExtraData;
        }

        public Params setShareExtraData(ShareExtraData shareExtraData) {
            this.shareExtraData = shareExtraData;
            return this;
        }


        public String getShareEvent() {
            return shareEvent;
        }

        public Params setShareEvent(String shareEvent) {
            this.shareEvent = shareEvent;
            return this;
        }

        public String getGuideImageUrl() {
            return guideImageUrl;
        }

        public Params setGuideImageUrl(String guideImageUrl) {
            this.guideImageUrl = guideImageUrl;
            return this;
        }

        // ======================================= Using Parcelable =================================================

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Params(Parcel) constructor exactly;
            // any field added here needs a read at the same position there.
            dest.writeString(this.placeKey);
            dest.writeString(this.shareTitle);
            dest.writeString(this.shareContent);
            dest.writeString(this.shareUrl);
            // Enums are stored by ordinal, with -1 for null, so both ends must share the same
            // order of enum constants; reordering or inserting constants changes which constant a
            // stored value maps back to.
            dest.writeInt(this.shareChannel == null ? -1 : this.shareChannel.ordinal());
            dest.writeInt(this.shareType != null ? this.shareType.ordinal() : -1);
            dest.writeString(this.extraParameter);
            // Written with flags 0 and read back with this class's class loader.
            dest.writeParcelable(this.shareExtraData, 0);
            dest.writeString(this.shareEvent);
            dest.writeString(this.guideImageUrl);

        }

        protected Params(Parcel in) {
            this.placeKey = in.readString();
            this.shareTitle = in.readString();
            this.shareContent = in.readString();
            this.shareUrl = in.readString();
            int tmpShareChannel = in.readInt();
            // Indexes values() with the stored ordinal, e.g. 2 yields the third declared
            // ShareChannel.
            this.shareChannel = tmpShareChannel == -1 ? null : ShareChannel.values()[tmpShareChannel];
            int tmpShareType = in.readInt();
            this.shareType = tmpShareType == -1 ? null : ShareType.values()[tmpShareType];
            this.extraParameter = in.readString();
            this.shareExtraData = in.readParcelable(getClass().getClassLoader());
            this.shareEvent = in.readString();
            this.guideImageUrl = in.readString();
        }

        /**
         * Lets Params travel in Bundles and Intents; createFromParcel delegates to the protected
         * constructor.
         */
        public static final Creator<Params> CREATOR = new Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel source) {
                return new Params(source);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
        };
    }

    /**
     * Installs the default controller, so getShareController is not null unless someone passes
     * null to setShareController.
     */
    private ShareManager() {
        setShareController(new DefaultShareController());
    }

    /**
     * The holder class is loaded, and the instance built, on the first getInstance call; JVM class
     * initialisation makes that creation happen once, even across threads.
     */
    private static class SingletonHolder {
        private static final ShareManager instance = new ShareManager();
    }

    public static ShareManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 用于标识ShareManager是否已初始化
     */
    private boolean initialized;

    /**
     * Only marks the manager as initialised; the context is checked for null but not stored, so
     * the flag read by isInitialized is the only effect.
     */
    public void init(@NonNull Context context) {
        if (context != null) {
            initialized = true;
        }
    }

    private ShareController shareController = null;

    /**
     * 分享逻辑控制类,使用者可以自行设置特定的分享控制类
     */
    public ShareManager setShareController(ShareController shareController) {
        // Replaces the controller for every later share, including those started from
        // ShareDialogFragment, which fetches it through getInstance at click time.
        this.shareController = shareController;
        return this;
    }

    /**
     * 当前分享逻辑控制类
     */
    public ShareController getShareController() {
        return shareController;
    }

    /**
     * 业务方快速进行分享的方法,无需设定回调
     */
    public void share(@NonNull Params params) {
        // Builds a new fragment on each call, because a DialogFragment instance keeps its own
        // params and callback in fields.
        launchShareDialog(new ShareDialogFragment(), params);
    }

    /**
     * 业务方设定回调的分享方法
     */
    public void shareWithCallback(@NonNull Params params, @Nullable ShareCallback callback) {
        launchShareDialogWithCallback(new ShareDialogFragment(), params, callback);
    }

    /**
     * Null params returns without showing anything; the current activity must be a
     * FragmentActivity because of the cast.
     */
    public void launchShareDialog(@NonNull InquiryGuideDialog fragment, @NonNull Params params) {
        if (params != null) {
            FragmentActivity activity = (FragmentActivity) CallalinConfig.getCurrentActivity();

            // 没有当前页面或 state saved ,就不触发分享框
            if (activity != null && !activity.getSupportFragmentManager().isStateSaved()) {
                fragment.launch(activity, params);
            }
        }
    }

    /**
     * Makes the same checks as launchShareDialog, but hands the callback to the fragment, which
     * reports load results and cancellation to it and passes it on to controller.share.
     */
    public void launchShareDialogWithCallback(@NonNull InquiryGuideDialog fragment,
                                              @NonNull Params params,
                                              @Nullable ShareCallback callback) {
        if (params != null) {
            // As in launchShareDialog, the dialog is skipped without a current page or once state is saved.
            FragmentActivity activity = (FragmentActivity) CallalinConfig.getCurrentActivity();
            if (activity != null && !activity.getSupportFragmentManager().isStateSaved()) {
                fragment.launch(activity, params, callback);
            }
        }
    }

    /**
     * 独立的分享逻辑
     */
    public void shareWithLoading(@NonNull final Params params, @Nullable final ShareCallback callback) {
        // Requires a preset channel, since there is no dialog to pick one; null params does
        // nothing.
        if (params != null) {
            if (params.getShareChannel() == null) {
                throw new IllegalParamsException("shareChannel不能为Null,由于是单独的分享逻辑,不存在对话框界面,因此请单独自己设置Params中的shareChannel");
            }

            // Shown before loading starts and dismissed on both outcomes. A load error dismisses
            // it and is passed on to the callback.
            final ProgressDialog dialog = createLoadingDialog();
            // On success the callback goes only to controller.share, so unlike in
            // ShareDialogFragment its onLoadDataComplete is not called from here.
            shareController.loadShareData(params, new ShareLoadCallback() {
                @Override
                public void onLoadDataComplete(Params params) {
                    // Sharing starts before the loading dialog is dismissed.
                    shareController.share(params, callback);
                    dismissDialog(dialog);
                }

                @Override
                public void onLoadDataError(Params params, Throwable error) {
                    dismissDialog(dialog);
                    if (callback != null) {
                        callback.onLoadDataError(params, error);
                    }
                }
            });
        }
    }

    /**
     * 小程序订阅消息
     */
    public void sendSubscribeMessage(WXSubscribeMessage message, SubscribeMessageCallback callback) {
        // A new AppConfig is created for each message; nothing is kept between calls.
        new AppConfig().sendSubscribeMessage(message, callback);
    }

    /**
     * 打开微信小程序
     */
    public void sendLaunchProgram(WXLaunchProgramData data, LaunchProgramCallback callback) {
        // Also uses a fresh AppConfig on each call.
        new AppConfig().launchProgram(data, callback);
    }

    /**
     * 创建等待对话框
     */
    private ProgressDialog createLoadingDialog() {
        // Bound to whatever activity CallalinConfig reports as current at call time.
        LoadingProgressDialog dialog = new LoadingProgressDialog(CallalinConfig.getCurrentActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(StringUtils.getString(R.string.share_manager_loading_text));
        // Back can cancel it but a touch outside cannot; no cancel listener is set, so a cancel
        // only hides it, and the load callbacks still call dismiss.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Shown at once, so the caller gets a dialog that is already visible.
        dialog.show();
        return dialog;
    }

    /**
     * Null-safe, so callers can pass whatever createLoadingDialog returned.
     */
    private void dismissDialog(ProgressDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * True once init has received a non-null context; it is never reset.
     */
    public boolean isInitialized() {
        return initialized;
    }
}
