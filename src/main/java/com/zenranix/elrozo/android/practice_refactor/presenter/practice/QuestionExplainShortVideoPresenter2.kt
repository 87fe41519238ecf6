/*
 * Shows a short explanation video for a practice question, handles sharing it, and records
 * playback statistics. bindShortVideo stores the model in videoModel2 and wires listeners for
 * play, share and control visibility. shareQuestion, reportStatistics and getTitleSuffix all read
 * videoModel2 later; before a model is bound they fall back to a toast, no report, or an empty
 * title. When the video finishes, onVideoComplete swaps a lazily inflated completion panel into
 * the container. Statistics are recorded on completion, and on pause once some watch time has
 * elapsed.
 */
package com.zenranix.elrozo.android.practice_refactor.presenter.practice

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.share.callalin_share_sdk.data.WXProgramData
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.ui.framework.mvp.BaseModel
import com.alibaba.fastjson.JSONObject
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionBaseVideoModel
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionShortVideoModel
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainShortVideoCompleteView
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainShortVideoView
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoVideoView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.StatisticsUtils
import com.zenranix.elrozo.android.utils.StatisticsUtils.StatisticsPropertyKey
import prefs.KemuStyleManager
import sharecore.ShareCallback
import shareresult.ShareResult
import java.math.BigDecimal

class QuestionExplainShortVideoPresenter2(view: QuestionExplainShortVideoView) : QuestionBaseVideoPresenter(view) {
    /**
     * Passed as the ShareManager.Params tag for every share this presenter starts, and exposed
     * through getShareTag.
     */
    private val shareTag = "jiakaobaodian-shortvideo-share"
    /**
     * Holds the last model given to bindShortVideo, including null; sharing and reporting read it
     * rather than the base class copy.
     */
    private var videoModel2: QuestionShortVideoModel? = null
    /**
     * Cached by getCompleteView so the completion panel is inflated once and reused on every later
     * completion.
     */
    private var completeView: QuestionExplainShortVideoCompleteView? = null

    override fun bindVideoModel(model: QuestionBaseVideoModel?) {
        // A null model passes through the nullable cast, but a model of any other
        // QuestionBaseVideoModel subtype throws ClassCastException here.
        val shortVideoModel = model as QuestionShortVideoModel?
        bindShortVideo(shortVideoModel)
    }

    override fun bind(model: BaseModel?) {
        val shortVideoModel = model as QuestionShortVideoModel?
        bindShortVideo(shortVideoModel)
    }

    override fun usesVideoId(): Boolean = true

    override val questionId: Int?
        get() = videoModel2?.questionId

    fun getShareTag(): String {
        return shareTag
    }

    private fun getView2(): QuestionExplainShortVideoView = view as QuestionExplainShortVideoView

    fun bindShortVideo(model: QuestionShortVideoModel?) {
        // The base presenter is bound before the listeners below are installed, so they run
        // against a model that is already bound.
        super.bindVideoModel(model)
        videoModel2 = model

        val practiceVideoTitle = getView2().getPracticeVideoTitle()
        practiceVideoTitle.text = model?.title

        getView2().getCommonVideoView()
            .setOnPlayListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Tapping play in the player shows the short-video tips only while practice is
                    // not active.
                    if (!isPracticeActive) {
                        getView2()
                            .getCommonVideoView()
                            .showTipsInShortVideo(
                                model?.videoUrl,
                                model?.questionId ?: null
                            )
                    }
                }
            })

        // The separate play button always starts playback, hides itself and shows the tips,
        // whatever the practice state.
        getView2().getPlayView().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startVideoPlayback()
                getView2().getPlayView().setVisibility(View.GONE)
                getView2()
                    .getCommonVideoView()
                    .showTipsInShortVideo(
                        model?.videoUrl,
                        model?.questionId ?: null
                    )
            }
        })

        // Keeps the title mask's visibility in step with the player controls, so the title overlay
        // appears and hides with them.
        getView2()
            .getCommonVideoView()
            .setControlStateChangedListener(object : ExoVideoView.ControlStateListener {
                override fun onControlStateChanged(visibility: Int) {
                    getView2().getTitleMask().setVisibility(visibility)
                }
            })

        getView2()
            .getPracticeVideoShare()
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The callback runs only after a successful share, and it unlocks practice
                    // only if canPlayVideo() is still true at that moment.
                    shareQuestion {
                        if (canPlayVideo()) {
                            subscription?.onComplete(null)
                            isPracticeActive = true
                            getView2().getCommonVideoView().setPreviewTipsEnabled(false)
                        }
                    }
                }
            })

        getView2()
            .getCommonVideoView()
            ?.setShareClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Unlike the share button above, a successful share from inside the player
                    // sets hasPlayed and unlocks practice unconditionally.
                    shareQuestion {
                        hasPlayed = true
                        subscription?.onComplete(null)
                        isPracticeActive = true
                        getView2().getCommonVideoView().setPreviewTipsEnabled(false)
                    }
                }
            })
    }

    override fun onVideoComplete() {
        getView2().getTitleMask().visibility = View.GONE

        getView2().getCompleteContainer().visibility = View.VISIBLE
        val completeView = getCompleteView()
        // Listeners are set again on every completion; because the view is cached, each new
        // listener replaces the one set before.
        completeView.getPlayAgain().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                resetCompleteState()
            }
        })
        completeView.getVideoShare().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // No callback is passed here, so the share is logged under the answer-page event
                // name, and hasPlayed is set at once, whether or not the share later succeeds.
                shareQuestion()
                hasPlayed = true
            }
        })
        completeView.getShareIcon().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                shareQuestion()
                hasPlayed = true
            }
        })
        // The cached panel may still be attached from an earlier completion. Clearing the
        // container first avoids adding a view that already has a parent, which Android rejects
        // with IllegalStateException.
        getView2().getCompleteContainer().removeAllViews()
        getView2().getCompleteContainer().addView(completeView)
        // A new ShortVideoExplainPresenter binds the current model to the panel on every
        // completion.
        ShortVideoExplainPresenter(completeView).bind(videoModel2)
        reportStatistics()
    }

    override fun resetCompleteState() {
        super.resetCompleteState()
        ElrozoUtils.onEvent("答题页-科目一-短视频重播")
    }

    override fun onPause() {
        // A pause before any watch time has elapsed records nothing. The report is made before
        // delegating to super.onPause.
        if (getElapsedWatchTime() > 0) {
            reportStatistics()
        }
        super.onPause()
    }

    override fun getTitleSuffix(): String {
        return videoModel2?.title ?: ""
    }

    /**
     * The callback does two things: its presence selects the share event name, and it is invoked
     * only from onComplete. With no bound model, nothing is shared and a failure toast is shown.
     */
    private fun shareQuestion(callback: (() -> Unit)? = null) {
        val shortVideoModel = videoModel2
        if (shortVideoModel == null) {
            UiThreadUtils.toast("分享失败，请重试!")
        } else {
            val params = ShareManager.Params(shareTag)
            val jsonObject = JSONObject()
            jsonObject.put("questionId", shortVideoModel.questionId)
            jsonObject.put("id", shortVideoModel.id)
            // The question and video ids go into the JSON extra parameter and are also embedded in
            // the mini-program path below.
            params.setExtraParameter(jsonObject.toJSONString())
            params.setShareTitle(shortVideoModel.title)
            // An IllegalArgumentException from an unusable cover URL is only logged, and the share
            // goes ahead without an image resource.
            try {
                params.setShareResource(ShareImageResource.fromUrl(shortVideoModel.videoImage))
            } catch (e: IllegalArgumentException) {
                LogUtils.debugThrowable("QuestionExplainShortVideoPresenter", e)
            }
            params.setShareExtraData(WXProgramData().apply {
                setProgramId("WX_MINI_PROGRAM_ID")
                setPath(
                        "/pages/video/index/index" +
                                "?selected=true" +
                                "&questionId=${shortVideoModel.questionId}" +
                                "&id=${shortVideoModel.id}"
                )
            })
            if (callback != null) {
                params.setShareEvent("试点短视频分享")
            } else {
                params.setShareEvent("答题页-短视频分享")
            }
            ShareManager
                    .getInstance()
                    .shareWithCallback(params, object : ShareCallback {
                        override fun onLoadDataComplete(params: ShareManager.Params?) {
                        }

                        override fun onComplete(result: ShareResult?) {
                            // The callback runs before the success toast. Cancel, error,
                            // not-installed and load-error outcomes never invoke it.
                            callback?.invoke()
                            UiThreadUtils.toast("分享成功")
                        }

                        override fun onLoadDataError(params: ShareManager.Params?, e: Throwable?) {
                            UiThreadUtils.toast("分享失败")
                        }

                        override fun onCancel(result: ShareResult?) {
                            UiThreadUtils.toast("分享失败")
                        }

                        override fun onNotInstall(params: ShareManager.Params?, e: Throwable?) {
                            UiThreadUtils.toast("未安装该应用")
                        }

                        override fun onError(result: ShareResult?, code: Int, e: Throwable?) {
                            UiThreadUtils.toast("分享失败")
                        }

                        override fun beforeShare(params: ShareManager.Params?) {
                            // An extra event is logged only when the chosen channel is WeChat
                            // friends.
                            if (params?.getShareChannel() == ShareChannel.WEIXIN) {
                                ElrozoUtils.onEvent("视频分享-微信好友")
                            }
                        }
                    })
            // Logged as soon as the share request is issued, before its outcome is known.
            ElrozoUtils.onEvent("答题页-科目一-短视频分享")
        }
    }

    override fun onPreviewDismissed() {
        getView2().getCommonVideoView().removeTrySeeView()
    }

    /**
     * Builds one statistics event from the kemu style, title, question id and hasPlayed flag, then
     * adds the play ratio and elapsed time.
     */
    private fun reportStatistics() {
        val shortVideoModel = videoModel2
        if (shortVideoModel != null) {
            val map = HashMap<StatisticsPropertyKey, Any?>()
            val currentProfile = KemuStyleManager.getInstance().kemuStyle
            map[StatisticsPropertyKey.STR1] = currentProfile.kemuStyle
            map[StatisticsPropertyKey.STR2] = shortVideoModel.title
            map[StatisticsPropertyKey.STR3] = shortVideoModel.questionId
            map[StatisticsPropertyKey.STR4] = if (hasPlayed) 1 else 0

            val commonVideoView = getView2().getCommonVideoView()
            if (commonVideoView != null) {
                val currentTime = commonVideoView.currentPosition
                val videoLength = getView2().getCommonVideoView()?.duration ?: 0L
                // A duration of zero or less returns early, so nothing is recorded at all,
                // including the elapsed time.
                if (videoLength <= 0) {
                    return
                }
                // The position-to-duration ratio is rounded half-up to two decimals. For example,
                // 45000/60000 gives 0.75 and 20000/60000 gives 0.33.
                val playRatio = currentTime.toBigDecimal().divide(videoLength.toBigDecimal(), 2, BigDecimal.ROUND_HALF_UP)
                map[StatisticsPropertyKey.DOUBLE1] = playRatio.toString().toDouble()
            }
            // Divides the elapsed watch time by 1000; if that value is an integral type the result
            // is truncated, so 2500 gives 2.
            map[StatisticsPropertyKey.DOUBLE2] = getElapsedWatchTime() / 1000
            StatisticsUtils.recordEventWithProperties("短视频播放", map)
        }
    }

    /**
     * Inflates the panel on first use and returns the cached instance after that.
     */
    private fun getCompleteView(): QuestionExplainShortVideoCompleteView {
        return if (completeView == null) {
            // The presenter's view, cast to ViewGroup, is passed to inflate as its parent.
            QuestionExplainShortVideoCompleteView.inflate(getView2() as ViewGroup).also { completeView = it }
        } else {
            completeView as QuestionExplainShortVideoCompleteView
        }
    }
}
