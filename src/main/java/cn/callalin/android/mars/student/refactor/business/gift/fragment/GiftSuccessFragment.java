/*
 * Success screen shown after a gift is sent, with two actions handled by one onClick. Comment
 * opens SendCommentActivity with the coach name, the coach-comment place token and the topic id,
 * then finishes the host activity a second later. Share opens ShareManager's dialog for the image
 * at image_url, with three channels hidden, and reports each outcome as a toast. onInflated reads
 * the coach_id, coach_name and image_url arguments into fields that onClick then uses.
 */
package cn.callalin.android.mars.student.refactor.business.gift.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource;
import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import cn.callalin.android.share.refactor.view.ShareDialogFragment;

import app.booking.StatLogger;
import comment.PlaceTokens;
import ui.list.BaseFragment3;

import jiakaokeyi.app.good.R;

import app.constant.ShareListenerAdapter;
import shareresult.ShareResult;

public class GiftSuccessFragment extends BaseFragment3 implements View.OnClickListener {

    private View commentButton;
    private View shareButton;

    private Long topicId;
    private String coachName;
    private String imageUrl;

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {

        commentButton = contentView.findViewById(R.id.comment_btn);
        shareButton = contentView.findViewById(R.id.share_btn);

        commentButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Requires arguments to be present and coach_id to be a decimal string; Long.valueOf
        // throws NumberFormatException otherwise. The value becomes the comment topic id.
        topicId = Long.valueOf(getArguments().getString("coach_id"));
        coachName = getArguments().getString("coach_name");
        imageUrl = getArguments().getString("image_url");

        if(topicId == null) {
            topicId = 0L;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__send_gift_success;
    }

    @Override
    public void onClick(View view) {
        // The buttons are told apart by reference, since both use this fragment as their listener.
        if(view == commentButton) {
            if(getActivity() != null) {
                StatLogger.logEvent("evtetec201605", "赠送成功-对教练点评");
                ExtraCommentData extraCommentData = new ExtraCommentData();
                extraCommentData.setName(coachName);
                extraCommentData.setPlaceToken(PlaceTokens.COACH_COMMENT);
                extraCommentData.setTopicId(topicId);
                SendCommentActivity.launchSendComment(getActivity(), extraCommentData);

                // The host activity is finished 1000 ms after the comment screen launches, and
                // only if the fragment is still attached by then.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }, 1000);
            }
        } else if(view == shareButton) {
            StatLogger.logEvent("evtetec201605", "赠送成功-分享");
            ShareManager.Params shareParams = new ShareManager.Params("jiaxiaozhijia-gift");
            // The image at imageUrl is the share resource, and the share type is image.
            shareParams.setShareResource(ShareImageResource.fromUrl(imageUrl));
            shareParams.setShareType(ShareType.SHARE_IMAGE);

            ShareDialogFragment dialog = new ShareDialogFragment();
            // QQ, QQ Zone and Sina are left out of the dialog's channel list.
            dialog.setHiddenChannels(ShareChannel.QQ, ShareChannel.QQ_ZONE, ShareChannel.SINA);

            ShareManager.getInstance().launchShareDialogWithCallback(
                    dialog,
                    shareParams,
                    new ShareListenerAdapter() {
                        // Every callback only shows a toast; none of them changes fragment state
                        // or closes the screen.
                        @Override
                        public void onNotInstall(ShareManager.Params params, Throwable e) {
                            UiThreadUtils.toast(StringUtils.getString(R.string.share_not_install));
                        }

                        @Override
                        public void onError(ShareResult shareResponse, int i, Throwable throwable) {
                            UiThreadUtils.toast(StringUtils.getString(R.string.share_failed));
                        }

                        @Override
                        public void onCancel(ShareResult shareResponse) {
                            UiThreadUtils.toast(StringUtils.getString(R.string.share_canceled));
                        }

                        @Override
                        public void onComplete(ShareResult shareResponse) {
                            UiThreadUtils.toast(StringUtils.getString(R.string.share_completed));
                        }

                        @Override
                        public void onLoadDataError(ShareManager.Params params, Throwable throwable) {
                            // The raw exception message is shown only when the network is up and a
                            // throwable exists; otherwise, offline included, the generic
                            // load-failed text is shown.
                            if (NetworkUtils.isNetworkAvailable() && throwable != null) {
                                UiThreadUtils.toast(throwable.getMessage());
                            } else {
                                UiThreadUtils.toast(StringUtils.getString(R.string.share_load_failed));
                            }
                        }
                    });
        }
    }

    @Override
    public String getStatName() {
        return "赠送成功";
    }
}
