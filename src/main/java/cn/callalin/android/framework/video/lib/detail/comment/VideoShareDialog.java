/*
 * Shows a bottom, full-width sheet of share targets for one video. newInstance packs the title,
 * content, video id, page URL and an optional image URL into arguments, and init reads them back
 * and routes every button to onClick. A click builds webpage share parameters, picks the channel
 * from the clicked button, hands them to ShareManager with shareListener, and then dismisses. On
 * completion the listener records a forward, notifies any ShareCallback with the video id and
 * shows a success toast. Errors and cancel only show a toast.
 */
package cn.callalin.android.framework.video.lib.detail.comment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.base.BaseDialogFragment2;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource;
import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import app.constant.ShareListenerAdapter;
import shareresult.ShareResult;

/**
 * @desc 视频分享悬浮框
 */
public class VideoShareDialog extends BaseDialogFragment2 implements View.OnClickListener {

    /**
     * init fills these fields from the arguments, and onClick may shorten shareContent in place.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImageUrl;
    /**
     * This stays 0 when the dialog has no arguments.
     */
    private long videoId;

    private ForwardVideoPresenter forwardPresenter;
    private ShareListenerAdapter shareListener;

    /**
     * 转发成功通知外界
     */
    public interface ShareCallback {
        void onShared(long videoId);
    }

    /**
     * This callback is optional: setShareCallback sets it and the listener checks it for null. As
     * a plain field it is not restored if the fragment is re-created.
     */
    private ShareCallback shareCallback;

    public static VideoShareDialog newInstance(String shareTitle,
                                               String shareContent,
                                               long videoId,
                                               String shareUrl,
                                               String shareImageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareContent", shareContent);
        bundle.putLong("videoId", videoId);
        bundle.putString("shareUrl", shareUrl);
        // The image key is left out when the URL is null, and onClick attaches an image only when
        // StringUtils.isNotEmpty accepts the value it reads back.
        if (shareImageUrl != null) {
            bundle.putString("shareImageUrl", shareImageUrl);
        }
        VideoShareDialog dialog = new VideoShareDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.core__base_dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The window is reshaped once it exists: full display width, content height, and pinned to
        // the bottom edge.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video__share_pop_up_view, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        forwardPresenter = new ForwardVideoPresenter();
        // The listener reads videoId and shareCallback when a share ends rather than when it is
        // built, so a callback set after init still applies.
        shareListener = new ShareListenerAdapter() {
            @Override
            public void onComplete(ShareResult shareResult) {
                // Only a completed share records a forward. Errors, data-load failures and cancel
                // show a toast and nothing more.
                forwardPresenter.forwardVideo(videoId);
                if (shareCallback != null) {
                    shareCallback.onShared(videoId);
                }
                UiThreadUtils.toast("分享成功");
            }

            @Override
            public void onError(ShareResult shareResult,
                                int errorCode,
                                Throwable throwable) {
                UiThreadUtils.toast("分享失败");
            }

            @Override
            public void onCancel(ShareResult shareResult) {
                UiThreadUtils.toast("分享取消");
            }

            @Override
            public void onLoadDataError(ShareManager.Params params, Throwable throwable) {
                UiThreadUtils.toast("分享失败");
            }
        };

        if (getArguments() != null) {
            shareTitle = getArguments().getString("shareTitle");
            shareContent = getArguments().getString("shareContent");
            videoId = getArguments().getLong("videoId");
            shareUrl = getArguments().getString("shareUrl");
            shareImageUrl = getArguments().getString("shareImageUrl");
        }
        // The close button and the five share buttons all go to onClick, which tells them apart by
        // view id.
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.share_comment).setOnClickListener(this);
        view.findViewById(R.id.share_wx).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_sina).setOnClickListener(this);
        view.findViewById(R.id.share_qq_zone).setOnClickListener(this);
    }

    @Override
    public String getStatName() {
        return "视频分享弹窗页";
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // shareContent过长处理
        if (shareContent.length() > 50) {
            shareContent = shareContent.substring(0, 47) + "...";
        }
        // The parameters are built before the close check, so a close click builds them too but
        // returns before sharing.
        ShareManager.Params params = new ShareManager.Params(null);
        params.setShareType(ShareType.SHARE_WEBPAGE);
        params.setShareTitle(shareTitle);
        params.setShareContent(shareContent);
        params.setShareUrl(shareUrl);
        if (StringUtils.isNotEmpty(shareImageUrl)) {
            params.setShareResource(ShareImageResource.fromUrl(shareImageUrl));
        }

        if (id == R.id.share_comment) {
            params.setShareChannel(ShareChannel.WEIXIN_MOMENT);
        } else if (id == R.id.share_wx) {
            params.setShareChannel(ShareChannel.WEIXIN);
        } else if (id == R.id.share_sina) {
            params.setShareChannel(ShareChannel.SINA);
        } else if (id == R.id.share_qq) {
            params.setShareChannel(ShareChannel.QQ);
        } else if (id == R.id.share_qq_zone) {
            params.setShareChannel(ShareChannel.QQ_ZONE);
        } else if (id == R.id.close) {
            dismiss();
            return;
        }
        // The dialog dismisses right after starting the share and does not wait for shareListener
        // to report a result.
        ShareManager.getInstance().shareWithLoading(params, shareListener);
        dismiss();
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public VideoShareDialog setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
        return this;
    }
}
