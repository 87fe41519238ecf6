/*
 * Fills the header of an exam-item detail screen from the LorviVanDetailModel inside a
 * LorviVanTitleModel: title, pass rate, a description with an expand and collapse toggle, an
 * optional ad, and download and share buttons. bindTitle stores the detail model so onResume can
 * run bindActions again, which re-attaches the button listeners and re-reads whether the video is
 * stored. The download button either sends non-VIP small-car users to the VIP page or launches the
 * download preview. Share hands the title and image url to ShareManager, then notifies an optional
 * ShareCallback.
 */
package app.exam.project;

import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.download_center.activity.VideoDownloadPreviewActivity;
import com.zenranix.elrozo.android.download_center.model.VideoDownload;
import com.zenranix.elrozo.android.download_center.model.VideoDownloadInfoModel;
import com.zenranix.elrozo.android.exam_project.model.LorviVanTitleModel;
import com.zenranix.elrozo.android.exam_project.service.LorviVanService;
import com.zenranix.elrozo.android.exam_project.view.LorviVanTopView;
import com.zenranix.elrozo.android.main.model.LorviVanDetailModel;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import app.briromex.PaidVipManager;
import app.zalvavo.PaidZalvaVoRemoteUtils;

import java.util.List;

public class LorviVanTopPresenter extends BasePresenter {
    /**
     * Passed as the last argument when the download button opens the VIP page.
     */
    private static final String CAR_TYPE_CODE = "42";
    /**
     * Starts false, so the first tap expands; bindTitle does not reset it.
     */
    private boolean contentExpanded;
    /**
     * Kept only for onResume; while it is null, before any bindTitle, onResume does nothing.
     */
    private LorviVanDetailModel detailModel;
    /**
     * Optional; share checks it for null at click time, so it may be set before or after binding.
     */
    private ShareCallback shareCallback;

    /**
     * Called after each share request has been handed to ShareManager.
     */
    public interface ShareCallback {
        void onShareRequested();
    }

    public void bind(BaseModel model) {
        bindTitle(((LorviVanTitleModel) model));
    }

    public LorviVanTopPresenter(LorviVanTopView view) {
        super(view);
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * Expects a non-null detail model, since its getters are called directly. The pass rate is
     * rounded half up by adding 0.5 and truncating: 87.5 becomes 88 and is shown as 通过率88%.
     */
    public void bindTitle(LorviVanTitleModel model) {
        final LorviVanDetailModel detailModel = model.getDetailModel();
        // Stored before any view work so onResume can refresh the buttons from the same model.
        this.detailModel = detailModel;
        ((LorviVanTopView) this.view).getTitle().setText(detailModel.getTitle());
        ((LorviVanTopView) this.view).getPassRate().setText(String.format("通过率%d%%", Integer.valueOf((int) (detailModel.getPassRate() + 0.5d))));
        ((LorviVanTopView) this.view).getContentText().setText(detailModel.getDescription());
        ((LorviVanTopView) this.view).getExpandPanel().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap flips between two lines with the arrow at 0° and the more label, and
                // unlimited lines with the arrow at 180° and the collapse label.
                if (LorviVanTopPresenter.this.contentExpanded) {
                    ((LorviVanTopView) LorviVanTopPresenter.this.view).getContentText().setMaxLines(2);
                    ((LorviVanTopView) LorviVanTopPresenter.this.view).getExpandImage().setRotation(0.0f);
                    ((LorviVanTopView) LorviVanTopPresenter.this.view).getExpandText().setText("查看更多");
                    LorviVanTopPresenter.this.contentExpanded = false;
                    // Return keeps the collapse branch from falling through into the expand code
                    // below.
                    return;
                }
                ((LorviVanTopView) LorviVanTopPresenter.this.view).getContentText().setMaxLines(Integer.MAX_VALUE);
                ((LorviVanTopView) LorviVanTopPresenter.this.view).getExpandImage().setRotation(180.0f);
                ((LorviVanTopView) LorviVanTopPresenter.this.view).getExpandText().setText("收起");
                LorviVanTopPresenter.this.contentExpanded = true;
            }
        });
        loadAd(model.getAdId());
        bindActions(detailModel);
    }

    /**
     * Runs from both bindTitle and onResume; each call replaces both listeners with ones capturing
     * the given model.
     */
    private void bindActions(final LorviVanDetailModel detailModel) {
        ((LorviVanTopView) this.view).getDownLoadMask().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Small-car users without VIP are sent to the VIP page when video download requires it
                if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()
                        && !PaidVipManager.getInstance().isVip()
                        && !LorviVanTopPresenter.this.isDownloaded(detailModel.getLorviVanId())
                        && PaidZalvaVoRemoteUtils.INSTANCE.isVipVideoDownload()) {
                    PaidVipManager.getInstance().openVipPage(((LorviVanTopView) LorviVanTopPresenter.this.view).getContext(), SolraTix.XIAO_CHE, KemuStyleManager.getInstance().getSafeKemuStyle(), LorviVanTopPresenter.CAR_TYPE_CODE);
                } else {
                    // Reached when any of the four conditions fails, so a VIP user or an already
                    // stored video always gets the download preview.
                    LorviVanTopPresenter.this.startDownload(detailModel);
                }
                // Logged after either branch, with the event name prefixed by the current kemu
                // style's name.
                ElrozoUtils.onEvent(KemuStyleManager.getInstance().getKemuStyle().getKemuName() + "考试项目-点击下载入口");
            }
        });
        ((LorviVanTopView) this.view).getShareBtn().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LorviVanTopPresenter.this.share(detailModel);
            }
        });
        // Refreshes the entry's visibility and label, so every bindActions call re-reads the
        // stored state.
        updateDownloadState(detailModel);
    }

    /**
     * Does nothing for a null model. Otherwise the preview receives the id, download url, image,
     * title and size, plus a detail link ending in videoId= and the id, so id 7 ends in videoId=7.
     */
    private void startDownload(LorviVanDetailModel detailModel) {
        if (detailModel != null) {
            VideoDownloadPreviewActivity.LAUNCHER.launch(((LorviVanTopView) this.view).getContext(), new VideoDownloadInfoModel(new VideoDownload(detailModel.getLorviVanId(), detailModel.getVideoDownload(), detailModel.getDetailImage(), detailModel.getTitle(), detailModel.getVideoSize(), "http://nav.app.example/exam-project-detail?videoId=" + detailModel.getLorviVanId())));
        }
    }

    private void updateDownloadState(LorviVanDetailModel detailModel) {
        // With no download url the entry is GONE, and its click handler cannot be reached.
        if (StringUtils.isEmpty(detailModel.getVideoDownload())) {
            ((LorviVanTopView) this.view).getDownLoadMask().setVisibility(View.GONE);
        } else {
            ((LorviVanTopView) this.view).getDownLoadMask().setVisibility(View.VISIBLE);
        }
        // Stored videos get a selected image and the 已下载 label; the return skips the reset to 下载
        // below.
        if (isDownloaded(detailModel.getLorviVanId())) {
            ((LorviVanTopView) this.view).getDownloadImage().setSelected(true);
            ((LorviVanTopView) this.view).getDownloadText().setText("已下载");
            return;
        }
        ((LorviVanTopView) this.view).getDownloadImage().setSelected(false);
        ((LorviVanTopView) this.view).getDownloadText().setText("下载");
    }

    /**
     * Asks LorviVanService on every call; nothing is cached in this presenter.
     */
    private boolean isDownloaded(int videoId) {
        return LorviVanService.isVideoStored(videoId);
    }

    private void share(LorviVanDetailModel detailModel) {
        ShareManager.Params shareParams = new ShareManager.Params();
        shareParams.setShareTitle(detailModel.getTitle());
        // The share url is the detail image url taken from the model.
        shareParams.setShareUrl(detailModel.getDetailImageUrl());
        ShareManager.getInstance().share(shareParams);
        if (this.shareCallback != null) {
            this.shareCallback.onShareRequested();
        }
    }

    private void loadAd(int adId) {
        // Ids of 0 or below skip the request, leaving the advert label and the description margin
        // as they were.
        if (adId > 0) {
            AdManager.getInstance().showAdInView(((LorviVanTopView) this.view).getAdvertView(), AdOptionsProvider.Companion.getDefault().createAdOptions(adId), new AdListener() {
                public void onAdDismiss() {
                }

                public void onLeaveApp() {
                }

                // After a load, the description's bottom margin is set to 0 and the advert label
                // is shown.
                public void onAdLoaded(List<AdItemHandler> list) {
                    ((LinearLayout.LayoutParams) ((LorviVanTopView) LorviVanTopPresenter.this.view).getContentText().getLayoutParams()).bottomMargin = 0;
                    ((LorviVanTopView) LorviVanTopPresenter.this.view).getAdvertText().setVisibility(View.VISIBLE);
                }

                public void onReceiveError(Throwable throwable) {
                }
            });
        }
    }

    /**
     * Rebinds only the actions with the stored model, so the download state reflects videos stored
     * since the last bind; the text and ad are not redone.
     */
    public void onResume() {
        if (this.detailModel != null) {
            bindActions(this.detailModel);
        }
    }
}
