/*
 * Shows a full-screen share sheet with up to five channel buttons, an optional guide image and an
 * optional custom view, then runs the share for the tapped channel. showShareDialog stores the
 * params, callback and custom view in fields and shows the fragment. onViewCreated then finds the
 * views, wires up clicks, works out the hidden channels, fills the buttons and loads the guide
 * image. Each channel button carries its ShareChannel as a view tag, and onClick uses that tag to
 * tell a channel tap from a cancel. The shared Params object is changed along the way: loading the
 * guide image sets its channel to QQ, and a tap overwrites it with the chosen one.
 */
package cn.callalin.android.share.refactor.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareManager.Params;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sharecore.ShareController;
import sharecore.InquiryGuideDialog;
import sharecore.ChannelFilter;
import sharecore.ShareLoadCallback;
import sharecore.ShareCallback;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener, InquiryGuideDialog {

    private Button cancelButton;
    private FrameLayout customContainer;
    private View customView;
    private List<ShareDialogItemView> shareItemViews;
    private Params params = null;//用于储存当前对话框的分享参数
    private ShareCallback mShareCallback = null;
    private GuideImageView guideImage;
    private ChannelFilter channelFilter;
    /**
     * Channels left off the sheet; if the list is still empty when the view is created, it is
     * filled from bool resources, otherwise the caller's list is used as is.
     */
    private List<ShareChannel> hiddenChannels = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.share__weibo_share_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (params == null) {
            // Recreated by the system without share params; nothing can be shown.
            dismissAllowingStateLoss();
            return;
        }
        findViews(view);
        setListener();
        hideUnsupportedChannels();//隐藏暂未支持的分享资源
        setupChannelItems();
        loadGuideImage();
        addCustomView();
    }

    /**
     * The five item views are kept in screen order; setupChannelItems pairs slot i with the i-th
     * visible channel.
     */
    protected void findViews(View view) {
        cancelButton = (Button) view.findViewById(R.id.share_cancel);
        shareItemViews = new ArrayList<>();
        shareItemViews.add((ShareDialogItemView) view.findViewById(R.id.share_dialog_item_1));
        shareItemViews.add((ShareDialogItemView) view.findViewById(R.id.share_dialog_item_2));
        shareItemViews.add((ShareDialogItemView) view.findViewById(R.id.share_dialog_item_3));
        shareItemViews.add((ShareDialogItemView) view.findViewById(R.id.share_dialog_item_4));
        shareItemViews.add((ShareDialogItemView) view.findViewById(R.id.share_dialog_item_5));
        guideImage = (GuideImageView) view.findViewById(R.id.guide_image);
        customContainer = (FrameLayout) view.findViewById(R.id.custom_container);
    }

    protected void setListener() {
        cancelButton.setOnClickListener(this);
        // The root view has no tag, so a tap on it outside the item views takes the cancel path in
        // onClick.
        getView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fetched on each click, so a controller replaced in ShareManager after the dialog opened
        // is still used.
        final ShareController controller = ShareManager.getInstance().getShareController();
        ShareChannel shareChannel = (ShareChannel) v.getTag();
        if (shareChannel == null) {//没有分享渠道 则表示点击的是取消
            dismissAllowingStateLoss();
            // Dismissing does not call onCancel, so it is called here by hand to notify the
            // callback.
            onCancel(getDialog());
        } else if (channelFilter != null && channelFilter.filter(shareChannel)) {
            // 被过滤的渠道,不做处理
            return;
        } else {
            params.setShareChannel(shareChannel);
            // The waiting dialog is created from getActivity before the fragment dismisses itself,
            // while the fragment is still attached.
            showWaitingDialog();
            dismissAllowingStateLoss();
            controller.loadShareData(params, new ShareLoadCallback() {
                @Override
                public void onLoadDataComplete(Params params) {
                    if (mShareCallback != null) {
                        mShareCallback.onLoadDataComplete(params);
                    }
                    disableWaitingDialog();
                    // The callback first receives onLoadDataComplete and is then passed to
                    // controller.share.
                    controller.share(params, mShareCallback);
                }

                @Override
                public void onLoadDataError(Params params, Throwable error) {
                    if (mShareCallback != null) {
                        mShareCallback.onLoadDataError(params, error);
                    } else {
                        // Without a callback, the user still sees a toast.
                        UiThreadUtils.toast("网络链接失败！");
                    }
                    disableWaitingDialog();
                }
            });
        }
    }

    /**
     * 隐藏暂未支持的分享资源
     */
    private void hideUnsupportedChannels() {
        // Skipped when the developer has set hidden channels, so those replace the resource
        // settings rather than adding to them.
        if (CollectionUtils.isEmpty(hiddenChannels)) {
            ShareChannel[] shareChannels = ShareChannel.values();
            for (ShareChannel shareChannel : shareChannels) {
                String resKey = String.format("core__share_channel_%s_enable", shareChannel.getChannelString());
                // Each ShareChannel needs a bool resource named core__share_channel_<channel
                // string>_enable; getIdentifier returns 0 for a missing name, and getBoolean then
                // throws Resources.NotFoundException.
                boolean isEnable = getResources().getBoolean(getResources().getIdentifier(resKey, "bool", getContext().getPackageName()));
                if (!isEnable) {
                    hiddenChannels.add(shareChannel);
                }
            }
        }
    }

    private void setupChannelItems() {
        // 按照界面排列顺序加入
        List<ShareChannel> channelList = new ArrayList<>();
        channelList.add(ShareChannel.WEIXIN_MOMENT);
        channelList.add(ShareChannel.WEIXIN);
        channelList.add(ShareChannel.QQ);
        channelList.add(ShareChannel.QQ_ZONE);
        channelList.add(ShareChannel.SINA);

        // removeAll ignores hidden channels that are not in this list.
        channelList.removeAll(hiddenChannels);

        for (int i = 0; i < shareItemViews.size(); i++) {
            ShareDialogItemView view = shareItemViews.get(i);
            if (i >= channelList.size()) {
                // Spare slots stay INVISIBLE so the remaining buttons keep their places, e.g.
                // hiding QQ and SINA fills slots 1 to 3 and blanks slots 4 and 5; with no channel
                // left, every slot is GONE. Spare slots get no tag or listener.
                view.setVisibility(channelList.size() == 0 ? View.GONE : View.INVISIBLE);
                continue;
            }
            ShareChannel channel = channelList.get(i);
            view.getShareItemImage().setImageResource(channel.getDrawableRes());
            view.getShareItemText().setText(channel.getName());
            view.setTag(channel);
            view.setOnClickListener(this);
        }
    }

    private void loadGuideImage() {
        String guideImageUrl = params.getGuideImageUrl();
        if (StringUtils.isNotEmpty(guideImageUrl)) {
            showGuideImage(params.getGuideImageUrl());
        } else {
            // With no URL given, the controller is asked to load data for QQ and may fill in the
            // guide image URL; a button tap later overwrites this channel.
            params.setShareChannel(ShareChannel.QQ);
            ShareManager.getInstance().getShareController().loadShareData(params, new ShareLoadCallback() {
                @Override
                public void onLoadDataComplete(final Params params) {
                    // 回到主线程加载引导图
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // showGuideImage skips a null or empty URL and leaves the image as it
                            // is.
                            showGuideImage(params.getGuideImageUrl());
                        }
                    });
                }

                @Override
                public void onLoadDataError(Params params, Throwable error) {
                    // A load failure hides the image slot instead of leaving it empty.
                    guideImage.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Only showShareDialog can supply a custom view; both launch methods pass null, so the
     * container then stays as laid out.
     */
    private void addCustomView() {
        if (customView != null) {
            customContainer.setVisibility(View.VISIBLE);
            customContainer.addView(customView);
        }
    }

    private void showGuideImage(String imageUrl) {
        if (!StringUtils.isEmpty(imageUrl)) {
            guideImage.loadImage(imageUrl);
        }
    }

    /**
     * 开发者可指定隐藏部分分享途径
     */
    public void setHiddenChannels(final ShareChannel... shareChannels) {
        // A null array is ignored; an empty one clears the list, which lets the bool resources
        // decide again.
        if (shareChannels != null) {
            hiddenChannels.clear();
            hiddenChannels.addAll(Arrays.asList(shareChannels));
        }
    }

    public void setHiddenChannels(final List<ShareChannel> shareChannels) {
        // A null or empty list is ignored and the previous selection is kept. Either setter must
        // run before the view is created, because the list is only read in onViewCreated.
        if (!CollectionUtils.isEmpty(shareChannels)) {
            hiddenChannels.clear();
            hiddenChannels.addAll(shareChannels);
        }
    }


    // 分享过程中出现的等待对话框
    private LoadingProgressDialog progressDialog;

    protected void showWaitingDialog() {
        // Created once and reused for later taps.
        if (progressDialog == null) {
            progressDialog = new LoadingProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(getString(R.string.share_manager_loading_text));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    protected void disableWaitingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mShareCallback != null) {
            // Reached both when the dialog is cancelled and from the cancel path in onClick; the
            // callback always receives null.
            mShareCallback.onCancel(null);
        }
    }

    public ShareDialogFragment setChannelFilter(ChannelFilter filter) {
        this.channelFilter = filter;
        return this;
    }

    /**
     * 弹出分享对话框
     */
    @Override
    public void launch(FragmentActivity activity, Params params) {
        launch(activity, params, null);
    }

    @Override
    public void launch(FragmentActivity activity, Params params, ShareCallback callback) {
        showShareDialog(activity, params, null, callback);
    }


    /**
     *
     * @param params ShareManager.Params
     * @param customView 自定义View
     * @param shareCallback 分享结果回调
     */
    public void showShareDialog(FragmentActivity activity,
                                Params params,
                                View customView,
                                ShareCallback shareCallback) {
        // Null params returns without storing anything or showing the dialog.
        if (params == null) {
            return;
        }
        this.mShareCallback = shareCallback;
        this.params = params;
        this.customView = customView;
        // The style must be set before show, because it is applied when the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.core__base_fullScreen_transparent);
        // show commits a fragment transaction, so the launchers check isStateSaved before they
        // call this.
        show(activity.getSupportFragmentManager(), "shareDialog");
    }
}
