/*
 * Drives a short explanation video for one courseware lecture on a practice question page, bound
 * from a QuestionKejianVideoModel and drawing on the base video presenter's playback state.
 * Binding wires the title, the scan label, the play and share buttons, and the title mask, which
 * follows the player's control visibility. Sharing builds ShareManager params with lecture,
 * chapter and project ids plus mini-program path data. A successful share can run a callback that
 * unlocks practice and turns off preview tips. Pausing and completing playback both report a
 * play-statistics event, and completion swaps in a cached end-of-video view with replay and share
 * actions.
 */
package com.zenranix.elrozo.android.practice_refactor.presenter.practice

import android.view.View
import android.view.ViewGroup
import app.promo.CoursewareRemoteConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.share.callalin_share_sdk.data.WXProgramData
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.ui.framework.mvp.BaseModel
import com.alibaba.fastjson.JSONObject
import com.zenranix.elrozo.android.main.courseware.fragment.CoursewareDetailFragment
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionBaseVideoModel
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionKejianVideoModel
import com.zenranix.elrozo.android.practice_refactor.manager.CoursewareScanManager
import com.zenranix.elrozo.android.practice_refactor.manager.PreviewType
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainKejianVideoCompleteView
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainShortVideoView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.StatisticsUtils
import prefs.KemuStyleManager
import shareresult.ShareResult
import sharecore.ShareCallback
import java.math.BigDecimal

class QuestionExplainShortVideoPresenter(view: QuestionExplainShortVideoView) : QuestionBaseVideoPresenter(view) {

    /**
     * Set by bindKejianModel and read by sharing, statistics, the title suffix and questionId;
     * stays null until a model is bound.
     */
    private var kejianModel: QuestionKejianVideoModel? = null

    private val presenterView: QuestionExplainShortVideoView
        get() = view as QuestionExplainShortVideoView


    /**
     * Both entry points cast to QuestionKejianVideoModel, so a model of any other type throws
     * ClassCastException here.
     */
    override fun bind(model: BaseModel?) {
        bindKejianModel(model as QuestionKejianVideoModel?)
    }

    override fun bindVideoModel(videoModel: QuestionBaseVideoModel?) {
        bindKejianModel(videoModel as QuestionKejianVideoModel?)
    }


    /**
     * Returning false tells the base presenter not to key this video by a video id.
     */
    override fun usesVideoId(): Boolean {
        return false
    }

    override val questionId: Int?
        get() = kejianModel?.questionId

    fun bindKejianModel(model: QuestionKejianVideoModel?) {
        presenterView.titleMask.visibility = View.GONE
        // The base binds before kejianModel is replaced, so questionId still returns the previous
        // model's id during this call.
        super.bindVideoModel(model)
        kejianModel = model
        presenterView.practiceVideoTitle.text = model?.subTitle
        presenterView.practiceVideoShare.setOnClickListener(PracticeShareClickListener(this))
        // Ids are turned into strings for the scan records; a null model passes null.
        val scanRecorded = CoursewareScanManager.isScanRecorded(model?.id?.toString())
        if (scanRecorded) {
            presenterView.scanLabel.visibility = View.VISIBLE
        } else {
            presenterView.scanLabel.visibility = View.GONE
        }
        // Starting playback hides the label and records the scan, so the next bind or visibility
        // change shows the label.
        presenterView.commonVideoView.setOnPlayListener(View.OnClickListener {
            presenterView.scanLabel.visibility = View.GONE
            CoursewareScanManager.addScanRecord(model?.id?.toString())
            // Preview tips are only enabled while practice has not been unlocked by a successful
            // share.
            if (!isPracticeActive) {
                presenterView.commonVideoView.enableCoursewarePreviewTips(PreviewType.COURSEWARE_PRACTICE, model?.questionId)
            }
        })
        // This path always enables preview tips, unlike the play listener above, which checks
        // isPracticeActive first.
        presenterView.playView.setOnClickListener {
            startVideoPlayback()
            presenterView.playView.visibility = View.GONE
            presenterView.commonVideoView.enableCoursewarePreviewTips(PreviewType.COURSEWARE_PRACTICE, model?.questionId)
        }
        presenterView.commonVideoView.setControlStateChangedListener { visibility -> presenterView.titleMask.visibility = visibility }
        presenterView.commonVideoView?.setShareClickListener(CompleteShareClickListener(this))
    }

    override fun onPause() {
        val elapsedWatchTime = getElapsedWatchTime()
        if (elapsedWatchTime > 0) {
            recordPlayStatistics()
        }
        super.onPause()
    }

    /**
     * Re-reads the scan record each time the page becomes visible, so the label matches the
     * current record rather than the state at bind time.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            val scanRecorded = CoursewareScanManager.isScanRecorded(kejianModel?.id?.toString())
            if (scanRecorded) {
                presenterView.scanLabel.visibility = View.VISIBLE
            } else {
                presenterView.scanLabel.visibility = View.GONE
            }
        }
    }

    /**
     * Share button on the video page; the unlock step runs only if canPlayVideo() is true when the
     * share succeeds.
     */
    class PracticeShareClickListener(val presenter: QuestionExplainShortVideoPresenter) : View.OnClickListener {
        override fun onClick(v: View?) {
            presenter.shareKejianVideo {
                if (presenter.canPlayVideo()) {
                    presenter.subscription?.onComplete(null)
                    presenter.isPracticeActive = true
                    presenter.presenterView.commonVideoView.setPreviewTipsEnabled(false)
                }
            }

        }

    }

    /**
     * Share action from the player's controls; on success it unlocks practice with no canPlayVideo
     * check.
     */
    class CompleteShareClickListener(val presenter: QuestionExplainShortVideoPresenter) : View.OnClickListener {
        override fun onClick(v: View?) {
            presenter.shareKejianVideo {
                presenter.subscription?.onComplete(null)
                presenter.isPracticeActive = true
                presenter.presenterView.commonVideoView.setPreviewTipsEnabled(false)
            }
        }

    }

    /**
     * Called at the end of playback; it shows the completion view, wires its buttons, binds its
     * explanation content and reports statistics.
     */
    override fun onVideoComplete() {
        presenterView.titleMask.visibility = View.GONE
        val completeView = getCompleteView()
        presenterView.completeContainer.visibility = View.VISIBLE
        // The cached completion view may already be in this container, and addView throws if a
        // child still has a parent, so clearing comes first.
        presenterView.completeContainer.removeAllViews()
        presenterView.completeContainer.addView(completeView)
        completeView.playAgain.setOnClickListener {
            resetCompleteState()
        }
        // Sharing from the completion view passes no callback, so nothing is unlocked, and
        // hasPlayed is set whether or not the share succeeds.
        completeView.videoShare.setOnClickListener {
            shareKejianVideo(null)
            hasPlayed = true
        }
        completeView.shareIcon.setOnClickListener {
            shareKejianVideo(null)
            hasPlayed = true
        }
        KejianVideoExplainPresenter(completeView).bind(kejianModel)
        recordPlayStatistics()
    }

    /**
     * Once the full-screen exit play time reaches the remote try-see limit, the try-see view is
     * shown and super.onResume is skipped.
     */
    override fun onResume() {
        val trySeeTime = CoursewareRemoteConfig.getTrySeeTimeValue()
        if (fullScreenExitPlayTime >= trySeeTime) {
            presenterView.commonVideoView.showTrySeeView()
        } else {
            super.onResume()
        }
    }

    /**
     * Does nothing until a model is bound. The same three ids go into both the JSON extra
     * parameter and the mini-program query string.
     */
    private fun shareKejianVideo(callback: (() -> Unit)?) {
        if (kejianModel == null) {
            return
        }
        val params = ShareManager.Params(CoursewareDetailFragment.shareTag)
        val extraParam = JSONObject().apply {
            put(CoursewareDetailFragment.lectureIdKey, kejianModel?.id)
            put(CoursewareDetailFragment.chapterIdKey, kejianModel?.chapterId)
            put(CoursewareDetailFragment.projectIdKey, kejianModel?.projectId)
        }
        params.setExtraParameter(extraParam.toJSONString())
        params.shareTitle = kejianModel?.subTitle
        // A bad or missing image URL makes fromUrl throw; the share still goes ahead without an
        // image.
        try {
            params.setShareResource(ShareImageResource.fromUrl(kejianModel?.imageUrl))
        } catch (e: IllegalArgumentException) {
            LogUtils.debugThrowable("QuestionExplainShortVideoPresenter", e)
        }
        val wxProgramData = WXProgramData()
        wxProgramData.setProgramId("YOUR_MINI_PROGRAM_ID")
        wxProgramData.setPath("/pages/video/index/index?${CoursewareDetailFragment.lectureIdKey}=${kejianModel?.id}"
                + "&${CoursewareDetailFragment.chapterIdKey}=${kejianModel?.chapterId}"
                + "&${CoursewareDetailFragment.projectIdKey}=${kejianModel?.projectId}")
        params.setShareExtraData(wxProgramData)
        // The share event label depends only on whether a callback was passed: button listeners
        // pass one, completion-view buttons pass null.
        if (callback != null) {
            params.setShareEvent("试点课件视频分享")
        } else {
            params.setShareEvent("答题页-课件视频分享")
        }
        ShareManager.getInstance().shareWithCallback(params, ShareResultCallback(callback))
        ElrozoUtils.onEvent("答题页-科目一-课件视频分享")
    }


    /**
     * Maps share outcomes to toasts. Only onComplete runs the callback, so cancels and errors
     * never unlock practice.
     */
    class ShareResultCallback(private val callback: (() -> Unit)?) : ShareCallback {
        override fun onLoadDataComplete(params: ShareManager.Params?) {

        }

        override fun onComplete(result: ShareResult?) {
            callback?.invoke()
            UiThreadUtils.showToast("分享成功")
        }

        override fun onLoadDataError(params: ShareManager.Params?, error: Throwable?) {
            UiThreadUtils.showToast("分享失败")
        }

        override fun onCancel(result: ShareResult?) {
            UiThreadUtils.showToast("分享失败")
        }

        override fun onNotInstall(params: ShareManager.Params?, error: Throwable?) {
            UiThreadUtils.showToast("未安装该应用")

        }

        override fun onError(result: ShareResult?, errorCode: Int, error: Throwable?) {
            UiThreadUtils.showToast("分享失败")
        }

        /**
         * Logs an extra event only when WeChat is the chosen channel.
         */
        override fun beforeShare(params: ShareManager.Params?) {
            if (params?.getShareChannel() == ShareChannel.WEIXIN) {
                ElrozoUtils.onEvent("视频分享-微信好友")
            }
        }
    }

    /**
     * Inflated once and reused across completions.
     */
    private var completeView: QuestionExplainKejianVideoCompleteView? = null

    private fun getCompleteView(): QuestionExplainKejianVideoCompleteView {
        if (completeView == null) {
            completeView = QuestionExplainKejianVideoCompleteView.inflate(view as ViewGroup)
        }
        return completeView as QuestionExplainKejianVideoCompleteView
    }

    /**
     * Builds and reports one event from the bound model; nothing happens when kejianModel is null.
     */
    private fun recordPlayStatistics() {
        kejianModel?.let {
            val properties = HashMap<StatisticsUtils.StatisticsPropertyKey, Any>()
            properties[StatisticsUtils.StatisticsPropertyKey.STR1] = KemuStyleManager.getInstance().kemuStyle.kemuStyle
            it.subTitle?.let { properties[StatisticsUtils.StatisticsPropertyKey.STR2] = it }
            properties[StatisticsUtils.StatisticsPropertyKey.STR3] = it.questionId
            // hasPlayed is set by the completion view's share buttons; 1 means true, 0 means
            // false.
            properties[StatisticsUtils.StatisticsPropertyKey.STR4] = if (hasPlayed) 1 else 0
            val commonVideoView = presenterView.commonVideoView
            if (commonVideoView != null) {
                val currentPosition = commonVideoView.currentPosition
                val duration = presenterView.commonVideoView?.duration ?: 0L
                // A duration of zero or less returns from the whole block, so no event is recorded
                // at all in that case.
                if (duration <= 0) {
                    return
                }
                // Played share of the video, rounded half up to two decimals
                BigDecimal(currentPosition).divide(BigDecimal(duration), 2, BigDecimal.ROUND_HALF_UP)
                        .also {
                            // For example, position 45000 of duration 120000 gives 0.375, which
                            // rounds half up to 0.38 and is stored as a Double.
                            properties[StatisticsUtils.StatisticsPropertyKey.DOUBLE1] = it.toString().toDouble()
                        }
            }
            // Watch time is divided by 1000 before reporting.
            properties[StatisticsUtils.StatisticsPropertyKey.DOUBLE2] = getElapsedWatchTime() / 1000
            StatisticsUtils.recordEventWithProperties("答题页-课程播放", properties)
        }
    }

    /**
     * Falls back to an empty suffix when no model or subtitle is bound.
     */
    override fun getTitleSuffix(): String {
        return kejianModel?.subTitle ?: ""
    }

    /**
     * Clears the try-see view that onResume may have shown.
     */
    override fun onPreviewDismissed() {
        presenterView.commonVideoView.removeTrySeeView()
    }
}
