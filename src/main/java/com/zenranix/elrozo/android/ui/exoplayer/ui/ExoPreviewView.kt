/*
 * Extends the app's video view to limit playback for non-VIP users to a preview, with a paywall
 * overlay. The public entry points record the question id and call showTipsAndEnablePreviewIfNeed.
 * That method reads a remote JSON config chosen by preview type. It then either arms a time limit
 * or shows the paywall at once when the played-video count is used up. onProgress and
 * onPlaybackEnded check previewTipsEnabled and previewLimitSeconds and show trySeeView, which
 * setupTrySeeView must have inflated first. A separate tips banner (tipsView) shows the preview
 * terms and links to the VIP page.
 */
package com.zenranix.elrozo.android.ui.exoplayer.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.promo.CoursewareRemoteConfig
import app.briromex.PaidVipManager
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import com.alibaba.fastjson.JSON
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.main.courseware.model.PreviewRemoteConfigData
import com.zenranix.elrozo.android.practice_refactor.manager.PreviewType
import com.zenranix.elrozo.android.practice_refactor.manager.QuestionShareManager
import com.zenranix.elrozo.android.practice_refactor.manager.QuestionShortVideoManager
import com.zenranix.elrozo.android.ui.ElrozoExoVideoView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.StatisticsUtils
import prefs.SolraTixManager
import prefs.KemuStyleManager
import ext.intValue

open class ExoPreviewView(context: Context?, attrs: AttributeSet?) : ElrozoExoVideoView(context, attrs) {
    private var tipsView: View? = null
    private var trySeeView: View? = null
    private var backView: View? = null
    private var forceFullScreenFlag = false
    private var previewTipsEnabled = false
    private var previewType: PreviewType? = null
    /**
     * Starts at 0 and keeps its last value when updateQuestionId is given null or 0.
     */
    private var questionId = 0
    /**
     * Starts true and is only ever set to false by updateQuestionId; nothing in this class sets it
     * back to true.
     */
    private var questionIdAvailable = true
    private var previewLimitSeconds = 0
    private var tipsLayout: View? = null
    private var vipTipsView: TextView? = null
    private var shareClickListener: OnClickListener? = null
    /**
     * Position is in milliseconds and is cut to whole seconds. With a 60 s limit, 59999 ms gives
     * 59 and plays on, while 60000 ms gives 60 and shows the paywall. This fires on every tick at
     * or past the limit, not just once.
     */
    override fun onProgress(currentPosition: Long, duration: Long) {
        super.onProgress(currentPosition, duration)
        if (previewTipsEnabled && currentPosition / 1000 >= previewLimitSeconds) {
            showTrySeeView()
        }
    }

    fun showTrySeeView() {
        StatisticsUtils.recordEventWithProperty("触发商业化购买条件用户",
                StatisticsUtils.StatisticsPropertyKey.STR1, getPreviewCode(previewType))
        // With no trySeeView (setupTrySeeView never ran), only the statistics event above happens.
        if (trySeeView != null) {
            // The overlay is removed before being added again, because addView throws if the child
            // already has a parent. The tips banner is dropped too.
            removeTrySeeView()
            removeTipsView()
            if (isPlaying) {
                pause()
            }
            addView(trySeeView)
            // The overlay's back button only makes sense in full screen, where it exits full
            // screen.
            if (isFullScreen) {
                backView?.visibility = View.VISIBLE
            } else {
                backView?.visibility = View.GONE
            }
        }
    }

    fun forceFullScreen() {
        forceFullScreenFlag = true
    }

    /**
     * Once forceFullScreen is called this always returns true, since nothing clears the flag.
     */
    override fun isFullScreen(): Boolean =
        if (forceFullScreenFlag) {
            forceFullScreenFlag
        } else super.isFullScreen()

    private fun enableTimedPreview(type: PreviewType, limitSeconds: Int?) {
        // A null limit leaves the preview state untouched.
        if (limitSeconds != null) {
            previewTipsEnabled = true
            previewLimitSeconds = limitSeconds
            setupTrySeeView(type)
        }
    }

    /**
     * Defaults to question id 0, which marks the id as unavailable and so hides the share option
     * on the paywall.
     */
    fun enableCoursewarePreviewTips(type: PreviewType, questionId: Int? = 0) {
        updateQuestionId(questionId)
        showTipsAndEnablePreviewIfNeed(type, null, true, questionId)
    }

    private fun updateQuestionId(questionId: Int?) {
        if (questionId == null || questionId == 0) {
            questionIdAvailable = false
        } else {
            this.questionId = questionId
        }
    }

    private fun enablePreviewTips(type: PreviewType, url: String?, showTips: Boolean, questionId: Int? = 0) {
        showTipsAndEnablePreviewIfNeed(type, url, showTips, questionId)
    }

    fun showTipsInShortVideo(url: String?, questionId: Int? = 0) {
        updateQuestionId(questionId)
        enablePreviewTips(PreviewType.PRACTICE_SHORT_VIDEO, url, true, questionId)
    }

    /**
     * Uses the dialog-video preview type and never shows the tips banner.
     */
    fun showShortVideoPreviewHideTips(url: String, questionId: Int? = 0) {
        updateQuestionId(questionId)
        enablePreviewTips(PreviewType.PRACTICE_DIALOG_VIDEO, url, false, questionId)
    }

    private fun showTimeTips(type: PreviewType, showTips: Boolean, text: String?) {
        // The banner is inflated only once while tipsView is set; removeTipsView nulls it so a
        // later call can build it again.
        if (showTips && tipsView == null) {
            tipsView = LayoutInflateUtils.inflate(context, R.layout.elrozo__preview_time)
            vipTipsView = tipsView?.findViewById(R.id.video_vip_tips)
            tipsLayout = tipsView?.findViewById(R.id.video_ll_tips)
            tipsLayout?.setOnClickListener { openVipPage(type) }
            tipsLayout?.visibility = View.VISIBLE
            vipTipsView?.visibility = View.VISIBLE
            vipTipsView?.text = text
            addView(tipsView)
            // After 3 s only the text is hidden; the clickable tips layout stays visible.
            UiThreadUtils.postDelayed2({ vipTipsView?.visibility = View.GONE }, 3000L)
        }
    }

    private fun setupTrySeeView(type: PreviewType) {
        previewType = type
        // A fresh overlay is inflated on every call and replaces the previous reference.
        trySeeView = LayoutInflateUtils.inflate(context, R.layout.courseware_detail_video_try_see_view)
        val vipJoinBtn = trySeeView?.findViewById<Button>(R.id.btn_launch_vip)
        val againTrySeeLL = trySeeView?.findViewById<View>(R.id.ll_see_again)
        val againTrySeeTv = trySeeView?.findViewById<TextView>(R.id.tv_see_again)
        val againTrySeeIv = trySeeView?.findViewById<View>(R.id.iv_see_again)
        val titleTrySeeTv = trySeeView?.findViewById<TextView>(R.id.title)
        backView = trySeeView?.findViewById(R.id.top_back)
        val vipJoinLL = trySeeView?.findViewById<View>(R.id.btn_launch_vip_ll)
        val shareBtn = trySeeView?.findViewById<View>(R.id.btn_launch_vip_btn)
        vipJoinBtn?.setOnClickListener(OnClickListener { openVipPage(type) })
        shareBtn?.setOnClickListener(OnClickListener { openVipPage(type) })
        // Enum compareTo follows declaration order. Types declared at or before
        // COURSEWARE_PRACTICE get the courseware layout, with replay and back buttons; later types
        // get the share-button layout.
        if (type.compareTo(PreviewType.COURSEWARE_PRACTICE) <= 0) {
            shareBtn?.visibility = View.GONE
            vipJoinLL?.visibility = View.VISIBLE
            againTrySeeLL?.visibility = View.VISIBLE
            backView?.visibility = View.VISIBLE
            titleTrySeeTv?.text = "试看结束，VIP会员可免费观看"
            // Replay removes the overlay, restarts from 0 and re-runs the courseware setup with
            // the default question id 0. That marks the id unavailable, so a rebuilt overlay has
            // no share option.
            againTrySeeLL?.setOnClickListener(View.OnClickListener {
                removeTrySeeView()
                seekToAndPlay(0)
                enableCoursewarePreviewTips(type)
                ElrozoUtils.onEvent("商业化课件视频-重新试看")
            })
            // Back hides itself and toggles full screen through the parent.
            backView?.setOnClickListener(View.OnClickListener {
                backView?.setVisibility(View.GONE)
                switchFullScreen()
            })
        } else {
            shareBtn?.visibility = View.VISIBLE
            vipJoinLL?.visibility = View.GONE
            againTrySeeLL?.visibility = View.GONE
            backView?.visibility = View.GONE
            titleTrySeeTv?.text = "成为VIP，看全量解析视频快速拿本"
        }
        // Consume clicks on the menu area so they do not reach the player below
        trySeeView?.findViewById<View>(R.id.menu)?.setOnClickListener(ExoPreviewNoOpClickListener)
        // When both conditions hold, the replay row becomes a share-to-watch-free button. Its
        // click goes to shareClickListener and does nothing if none was set.
        if (questionIdAvailable) {
            if (CoursewareRemoteConfig.isGuideShareEnabled()) {
                if (type.compareTo(PreviewType.COURSEWARE_PRACTICE) > 0) {
                    titleTrySeeTv?.text = "宝典视频高效理解试题"
                }
                shareBtn?.visibility = View.GONE
                vipJoinLL?.visibility = View.VISIBLE
                againTrySeeLL?.visibility = View.VISIBLE
                againTrySeeIv?.visibility = View.GONE
                againTrySeeTv?.text = "分享免费看"
                againTrySeeTv?.setTextColor(Color.WHITE)
                againTrySeeLL?.setOnClickListener(OnClickListener { shareClickListener?.onClick(it) })
            }
        }
    }

    fun setShareClickListener(clickListener: OnClickListener) {
        shareClickListener = clickListener
    }

    private fun openVipPage(type: PreviewType) {
        val code: String = getPreviewCode(type)
        // Opens the VIP page with the preview code plus the current values from the two preference
        // managers.
        PaidVipManager.getInstance().openVipPage(context, SolraTixManager.getInstance().solraTix, KemuStyleManager.getInstance().kemuStyle, code)
    }

    private fun getPreviewCode(type: PreviewType?): String {
        // COURSEWARE_ONLY gives "43", COURSEWARE_PRACTICE "36", PRACTICE_SHORT_VIDEO "37", and
        // every other type or null falls through to "38".
        type?.let {
            when (it) {
                PreviewType.COURSEWARE_ONLY -> return "43"
                PreviewType.COURSEWARE_PRACTICE -> return "36"
                PreviewType.PRACTICE_SHORT_VIDEO -> return "37"
                else -> {
                }
            }
        }
        return "38"
    }

    private fun enablePreviewAndShow(type: PreviewType) {
        setupTrySeeView(type)
        showTrySeeView()
    }

    /**
     * Disabling also removes both overlays; enabling adds nothing by itself.
     */
    fun setPreviewTipsEnabled(enabled: Boolean) {
        previewTipsEnabled = enabled
        if (!enabled) {
            clearPreviewViews()
        }
    }

    fun removeTrySeeView() {
        if (trySeeView != null) {
            // The reference is kept so showTrySeeView can add the same overlay again.
            removeView(trySeeView)
        }
    }

    fun removeTipsView() {
        if (tipsView != null) {
            removeView(tipsView)
            tipsView = null
        }
    }

    fun clearPreviewViews() {
        removeTrySeeView()
        removeTipsView()
    }

    override fun onPlaybackEnded() {
        // While the preview is active, reaching the end shows the paywall instead of the base
        // end-of-playback handling.
        if (previewTipsEnabled) {
            showTrySeeView()
        } else {
            super.onPlaybackEnded()
        }
    }

    private fun showTipsAndEnablePreviewIfNeed(type: PreviewType, url: String?, showTips: Boolean, questionId: Int? = 0) {
        // VIP users get no limits. A free-watch question id skips everything and leaves any
        // earlier preview state as it was.
        if (PaidVipManager.getInstance().isVip) {
            setPreviewTipsEnabled(false)
        } else if (!QuestionShareManager.isFreeWatchId(questionId)) {
            val shortVideoCountConfig = when (type) {
                PreviewType.COURSEWARE_ONLY -> CoursewareRemoteConfig.getTrySeeConfig()
                PreviewType.COURSEWARE_PRACTICE -> CoursewareRemoteConfig.getTrySeeConfig()
                PreviewType.PRACTICE_SHORT_VIDEO -> CoursewareRemoteConfig.getShortVideoCountConfig()
                else -> CoursewareRemoteConfig.getShortVideoCountRaw()
            }
            // For types from PRACTICE_SHORT_VIDEO on, an empty config means no limit; the id is
            // only recorded as played.
            if (type.compareTo(PreviewType.PRACTICE_SHORT_VIDEO) >= 0 && StringUtils.isEmpty(shortVideoCountConfig)) {
                QuestionShortVideoManager.addPlayedId(questionId)
            } else {
                try {
                    // Parse errors land in the catch below and are only logged, so no limit is
                    // set.
                    val data = JSON.parseObject(shortVideoCountConfig, PreviewRemoteConfigData::class.java)
                    if (data != null) {
                        when (type) {
                            // Only the time limit applies here. For example, time "180" gives a
                            // 180 s limit and a tip of 3 minutes, while "90" shows 1 minute
                            // because of integer division. A limit of 0 shows the paywall on the
                            // first progress tick.
                            PreviewType.COURSEWARE_ONLY -> {
                                if (StringUtils.isNotEmpty(data.time)) {
                                    val limitSec = data.time!!.intValue()
                                    if (limitSec >= 0) {
                                        enableTimedPreview(type, limitSec)
                                        showTimeTips(type, showTips, "可试看" + limitSec / 60 + "分钟，开通VIP免费看")
                                    }
                                }
                                return
                            }
                            else -> {
                                val playedIds = QuestionShortVideoManager.getPlayedIds()
                                // Already played videos do not count against the limit
                                val reached = CollectionUtils.isNotEmpty(playedIds) && playedIds!!.contains(questionId.toString())
                                if (!StringUtils.isEmpty(data.count)) {
                                    val playedCount = QuestionShortVideoManager.getPlayedCount()
                                    // For example, with count "3", 3 videos played and this id not
                                    // among them, playback pauses and the paywall shows at once. A
                                    // previously played id is let through whatever the count.
                                    if (!reached && playedCount >= data.count!!.intValue()) {
                                        pause()
                                        enablePreviewAndShow(type)
                                        return
                                    }
                                    // Short videos are limited by count only, with no time limit.
                                    if (type == PreviewType.PRACTICE_SHORT_VIDEO) {
                                        showTimeTips(type, showTips, "可试看" + data.count + "个，开通VIP解锁全量视频")
                                    } else {
                                        // Other types also get a time limit from the same config.
                                        if (StringUtils.isNotEmpty(data.time)) {
                                            val limitSec = data.time!!.intValue()
                                            // A negative limit returns before the id is recorded
                                            // as played.
                                            if (limitSec < 0) {
                                                return
                                            }
                                            enableTimedPreview(type, limitSec)
                                            showTimeTips(type, showTips, "可试看" + limitSec / 60 + "分钟，开通VIP免费看")
                                        }
                                    }
                                    // Only reached when a count is configured; with no count,
                                    // nothing is recorded and no limit applies.
                                    QuestionShortVideoManager.addPlayedId(questionId)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure here only logs, leaving playback unrestricted.
                    LogUtils.debugThrowable("默认替换", e)
                }
            }
        }
    }
}
