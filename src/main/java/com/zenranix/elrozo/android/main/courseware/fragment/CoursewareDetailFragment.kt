/*
 * Plays one lecture of a courseware entry in an ExoPreviewView and lists that lecture's comments
 * below it, under a header that holds the lecture list, a knowledge/question table and a comment
 * input. onInflated reads the entry and lecture index (saved state first, then arguments), builds
 * the header and the end-of-video overlay, and then calls playCurrentVideo. playCurrentVideo
 * builds the source list and, for VIP users only, resumes from stored progress. A broadcast
 * receiver switches lectures or reacts to a VIP purchase. On a switch and on pause, progress is
 * saved and a statistics event is sent, after which the watch counters reset. currentVideo,
 * currentIndex, needPay and the timing fields are shared by the player listeners, the receiver and
 * the lifecycle callbacks.
 */
package com.zenranix.elrozo.android.main.courseware.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.comment.reform.CommentConfig
import cn.callalin.android.comment.reform.CommentManager
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel
import cn.callalin.android.comment.reform.publish.PublishConfig
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import com.google.android.exoplayer2.Player
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.main.courseware.activity.CoursewareDetailActivity
import com.zenranix.elrozo.android.main.courseware.model.CoursewareVideoInfo
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareCommentEmptyModel
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareDetailListModel
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareDetailTableModel
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareDetailTitleModel
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareEntryItemModel
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareVideoModel
import com.zenranix.elrozo.android.main.courseware.mvp.presenter.CoursewareDetailTablePresenter
import com.zenranix.elrozo.android.main.courseware.mvp.presenter.CoursewareDetailTitlePresenter
import com.zenranix.elrozo.android.main.courseware.mvp.presenter.CoursewareDetailVideoListPresenter
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareDetailTableView
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareDetailTitleView
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareDetailVideoListView
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.CommentTitleModel
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.practice_refactor.manager.PreviewType
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle
import com.zenranix.elrozo.android.ui.exoplayer.ExoVideoConfig
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoDesc
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoEntity
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoPreviewView
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoVideoView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.StatisticsUtils
import comment.adapter.CommentAdapter as CoursewareRecyclerAdapter
import comment.fetcher.CommentListFetcher
import comment.fetcher.CoursewareModelBuilder
import comment.fetcher.CoursewareShareHelper
import courseware.helper.CoursewareVideoStore
import app.location.CityLocationManager as LocationManager
import app.practice.question.CommentStyleFactory
import app.briromex.PaidVipManager
import practice.PracticeTextHelper
import prefs.SolraTixManager
import prefs.KemuStyleManager
import recycler.BaseRecyclerAdapter
import ui.list.AsyncRecyclerFragment

import java.io.Serializable
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Date

/**
 * Comment list fragment whose header and player area belong to the current lecture. The comment
 * list is keyed by the current lecture's id, and the adapter is re-keyed whenever the lecture
 * changes.
 */
class CoursewareDetailFragment : AsyncRecyclerFragment<CommentBaseModel>() {

    /**
     * Milliseconds of actual playing time, summed by the player state listener and sent (in whole
     * seconds) by reportPlayStatistics, which then zeroes it.
     */
    private var watchDuration: Long = 0
    private var shareClicked: Boolean = false//点击过分享为true，上报统计后恢复false
    /**
     * Stored progress as a fraction of the lecture length, formatted to two decimals in
     * playCurrentVideo; it is sent once and then reset to "0.00".
     */
    private var watchProgressRatio: String = "0.00"
    /**
     * Wall-clock time when playback last became active; 0 means no open playing interval.
     */
    private var playStartTime: Long = 0

    private var currentIndex = 0
    private var commentInputPanel: RelativeLayout? = null
    private var entryModel: CoursewareEntryItemModel? = null
    private var previewView: ExoPreviewView? = null
    private var currentVideo: CoursewareVideoModel? = null
    private var commentAdapter: CoursewareRecyclerAdapter? = null
    private var progressView: TextView? = null

    /**
     * True when the user is not a VIP. While true, progress is neither saved nor resumed, and
     * completion is not recorded.
     */
    private var needPay = true
    private var examButtonView: View? = null
    private var dividerView: View? = null
    private var reloading: Boolean = false//分享回调后为true，切换视频时恢复false
    /**
     * Whether the store marks the current lecture finished; playCurrentVideo uses it to show the
     * ended state instead of replaying.
     */
    private var currentVideoComplete: Boolean = false

    private var videoListPresenter: CoursewareDetailVideoListPresenter? = null
    private var tablePresenter: CoursewareDetailTablePresenter? = null
    private var titleModel: CoursewareDetailTitleModel? = null//分享实体

    /**
     * Saved state wins over arguments so a recreated fragment keeps the lecture the user switched
     * to, not the one it was opened with.
     */
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        savedInstanceState?.also {
            entryModel = it.getSerializable(extraModelKey) as? CoursewareEntryItemModel
            currentIndex = it.getInt(videoIndexKey, 0)
        }
        if (savedInstanceState == null) arguments?.also {
            entryModel = it.getSerializable(extraModelKey) as? CoursewareEntryItemModel
            currentIndex = it.getInt(videoIndexKey, 0)
        }
        // Without an entry, lectures or a view nothing can be shown, so the current activity is
        // closed.
        if (entryModel == null
            || CollectionUtils.isEmpty(entryModel?.lectureDataList)
            || contentView == null
        ) {
            // 容错处理
            (CallalinConfig.getCurrentActivity()
                .finish())
            return
        }
        // The stored index may not fit the list. For example, index 5 with 3 lectures falls back
        // to the first lecture.
        if (currentIndex >= entryModel!!.lectureDataList!!.size) {
            currentIndex = 0
        }
        // createAdapter keys the comment config by currentVideo's id, so the lecture is chosen
        // here before the base setup.
        currentVideo = entryModel?.lectureDataList?.get(currentIndex)
        (activity as CoursewareDetailActivity).setShortTitle(currentVideo?.subTitle)
        // A lecture with no id is looked up under -1.
        currentVideoComplete =
            CoursewareVideoStore.getVideoInfo(currentVideo!!.id ?: -1).complete
        super.onInflated(contentView, savedInstanceState)
        initReceiver()
        recyclerView!!.setLoadingMoreEnabled(true)
        recyclerView!!.setPullRefreshEnabled(true)
        // The order matters: setupFinishView assigns previewView and the exam button views that
        // playCurrentVideo then uses, so both setups must run before playback starts.
        setupHeader(contentView)
        setupFinishView(contentView)
        playCurrentVideo()
    }

    private fun setupHeader(view: View) {
        commentInputPanel = view.findViewById(R.id.comment_input_panel)
        progressView = view.findViewById(R.id.video_progress)
        // Opens the comment publisher for the lecture current at tap time, not at setup time,
        // because currentVideo is read inside the listener.
        commentInputPanel!!.setOnClickListener {
            // 关联评论组件
            val commentConfig = PublishConfig(
                CoursewareModelBuilder.getKey(),
                currentVideo?.id.toString()
            )
            val solraTix = SolraTixManager.getInstance().solraTix
            val kemuStyle = KemuStyleManager.getInstance().safeKemuStyle
            val cityName = LocationManager.getInstance().cityName
            val commentTopic = PracticeTextHelper.buildCommentTopic(
                solraTix, kemuStyle, cityName,
                null,
                currentVideo?.id.toString(),
                -1
            )
            commentConfig.commentTopicData = commentTopic
            CommentManager.getInstance().publishManager.openPublish(activity, commentConfig)
        }

        // setup headView
        val headView = LayoutInflateUtils.inflate<View>(context, R.layout.courseware_detail_head_view)
        val titleView = headView.findViewById<View>(R.id.title_view) as CoursewareDetailTitleView
        val titlePresenter = CoursewareDetailTitlePresenter(titleView)
        val lessonSize = entryModel?.lectureDataList?.size
        // Also serves as the share payload for both share buttons; it captures the lecture current
        // at setup and is not rebuilt on a lecture switch.
        titleModel = CoursewareDetailTitleModel(
            "课程目录",
            "(共" + lessonSize + "节课)",
            false,
            currentVideo?.chapterId,
            currentVideo?.id,
            currentVideo?.projectId ?: -1,
            currentVideo?.subTitle,
            currentVideo?.imageUrl
        )

        titlePresenter.updateView(titleModel!!)

        val listView = headView.findViewById<View>(R.id.list_view) as CoursewareDetailVideoListView
        videoListPresenter = CoursewareDetailVideoListPresenter(listView)
        // Flags the starting lecture as playing before the list is bound, so the list can
        // highlight it.
        entryModel?.lectureDataList?.get(currentIndex)?.isPlaying = true
        videoListPresenter!!.bind(CoursewareDetailListModel(entryModel?.lectureDataList))

        val tableView = headView.findViewById<View>(R.id.table_view) as CoursewareDetailTableView
        tablePresenter = CoursewareDetailTablePresenter(tableView)

        // The table is rebuilt with updateTable when the receiver switches lectures.
        tablePresenter!!.bind(
            CoursewareDetailTableModel(
                currentVideo!!.knowledgeList,
                currentVideo!!.questionCount,
                currentVideo?.id ?: 0
            )
        )
        recyclerView.addHeaderView(headView)
    }

    /**
     * lastVideoProgress is in milliseconds and is formatted as minutes and seconds. For example,
     * 90000 shows as 01分30秒.
     */
    private fun showLastWatchProgress(info: CoursewareVideoInfo) {
        if (info.lastVideoProgress == 0L || info.lastVideoProgress <= 0) {
            progressView?.visibility = View.GONE
        } else {
            val s = DateUtils.format(
                Date(info.lastVideoProgress),
                "mm分ss秒"
            )
            // 显示上次观看信息
            progressView?.visibility = View.VISIBLE
            progressView?.text =
                "上次观看至" + s + "，正在续播"
        }
        // The tip is hidden after 2 seconds in both branches.
        Handler().postDelayed({ progressView!!.visibility = View.GONE }, 2000)
    }

    private fun setupFinishView(view: View) {
        previewView = view.findViewById(R.id.video)
        val finishView =
            LayoutInflateUtils.inflate<View>(context, R.layout.courseware_detail_video_finish_view)
        examButtonView = finishView.findViewById(R.id.btn_exam)
        dividerView = finishView.findViewById(R.id.btn_view)
        // Opens list practice for the lecture's id and the knowledge ids parsed from its
        // comma-separated knowledgeList.
        finishView.findViewById<View>(R.id.btn_exam).setOnClickListener {
            if (currentVideo == null || currentVideo!!.id == null) {
                return@setOnClickListener
            }
            val knowledgeIds = ArrayList<Int>()
            val knowledgeList = currentVideo!!.knowledgeList
            if (knowledgeList != null) {
                // Each comma-separated piece is trimmed. For example, "12, 34," gives [12, 34];
                // an empty or non-numeric piece is skipped.
                for (string in knowledgeList.split(",")) {
                    string.trim().toIntOrNull()?.let { knowledgeIds.add(it) }
                }
            }
            val kemuStyle = KemuStyleManager.getInstance().kemuStyle
            ElrozoUtils.onEvent("课程页-" + kemuStyle.kemuName + "-去做题")
            PracticeLauncher.startListPractice(
                context,
                currentVideo!!.id!!,
                knowledgeIds
            )
        }
        // Sets shareClicked so the next statistics event reports 1 in STR5.
        finishView.findViewById<View>(R.id.btn_share).setOnClickListener {
            shareClicked = true
            val kemuStyle = KemuStyleManager.getInstance().kemuStyle
            ElrozoUtils.onEvent("课程页-" + kemuStyle.kemuName + "-趣分享")
            titleModel?.let {
                CoursewareShareHelper.share(it)
            }
        }
        // Replay restarts from position 0.
        finishView.findViewById<View>(R.id.replay).setOnClickListener {
            previewView?.seekToAndPlay(0)
            val kemuStyle = KemuStyleManager.getInstance().kemuStyle
            ElrozoUtils.onEvent("课程页-" + kemuStyle.kemuName + "-重播")
        }
        if (previewView != null) {
            previewView!!.setBackgroundColor(Color.BLACK)
            // In half screen, back first leaves full screen if the player is in it; otherwise the
            // activity handles back.
            previewView!!.setBackMenuEnableInHalfScreen {
                if (previewView != null && previewView!!.isFullScreen) {
                    previewView!!.exitFullScreen()
                } else if (activity != null) {
                    activity?.onBackPressed()
                }
            }

            // 隐藏顶部菜单
            previewView!!.setTopMenuViewVisible(false)
            previewView!!.setFullScreenListener(object : ExoVideoView.FullScreenListener {
                override fun onFullScreenChanged(isFullScreen: Boolean) {
                    // Fullscreen callbacks can arrive while the activity is finishing; the UI is
                    // left alone then.
                    if (activity == null || activity!!.isFinishing)
                        return

                    // Entering full screen hides the list and comment input and tells the
                    // activity; leaving shows them again.
                    if (isFullScreen) {
                        (activity as CoursewareDetailActivity).onFragmentHidden()
                        recyclerView?.visibility = View.GONE
                        commentInputPanel?.visibility = View.GONE
                    } else {
                        (activity as CoursewareDetailActivity).onFragmentShown()
                        recyclerView?.visibility = View.VISIBLE
                        commentInputPanel?.visibility = View.VISIBLE
                    }
                }
            })
            previewView!!.setCompleteView(finishView)
            previewView!!.setOnPlayCompleteListener(object : ExoVideoView.PlayCompleteListener {
                override fun onPlayComplete() {
                    LogUtils.d("zz", "播放完成")
                    // Only VIP users get completion recorded. The stored progress is set to the
                    // full length, with duration in seconds times 1000. For example, 300 s stores
                    // 300000 ms, which makes playCurrentVideo treat the lecture as ended next
                    // time.
                    if (!needPay) {
                        // 会员记录观看进度
                        reportPlayStatistics()
                        CoursewareVideoStore.setComplete(currentVideo?.id, true)
                        if (currentVideo?.duration != null) {
                            CoursewareVideoStore.setLastVideoProgress(
                                currentVideo?.id,
                                currentVideo?.duration!! * 1000
                            )
                        }
                    }
                }
            })
            previewView!!.setOnPlayerStateChangedListener(object : ExoVideoView.PlayerStateListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    // Each callback while playing restarts the interval. A callback while not
                    // playing closes it. For example, playing from 10000 to 25000 adds 15000 ms to
                    // watchDuration.
                    if (previewView != null && previewView!!.isPlaying) {
                        playStartTime = System.currentTimeMillis()
                    } else {
                        if (playStartTime > 0L) {
                            watchDuration += System.currentTimeMillis() - playStartTime
                            playStartTime = 0L
                        }
                    }
                }
            })
            // The player's own share button shares titleModel; its completion callback sets
            // reloading and turns off the preview tips.
            previewView!!.setShareClickListener(ShareClickListener(finishView))
        }
    }


    private inner class ShareClickListener(private val finishView: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            titleModel?.let {
                CoursewareShareHelper.share(it) {
                    reloading = true
                    previewView?.setPreviewTipsEnabled(false)
                }
            }
        }
    }


    /**
     * The VIP state is re-read on each load. The exam button and divider show only when the
     * lecture has knowledge ids.
     */
    private fun playCurrentVideo() {
        val currentVideo =
            currentVideo ?: return
        needPay = !PaidVipManager.getInstance().isVip
        if (StringUtils.isEmpty(currentVideo.knowledgeList)) {
            examButtonView?.visibility = View.GONE
            dividerView?.visibility = View.GONE
        } else {
            examButtonView?.visibility = View.VISIBLE
            dividerView?.visibility = View.VISIBLE
        }
        // Sources are added low, middle, high; any empty URL is left out.
        val videoList = ArrayList<VideoEntity>()
        if (StringUtils.isNotEmpty(currentVideo.videoUrlL))
            videoList.add(VideoEntity(currentVideo.videoUrlL, VideoDesc.LOW))
        if (StringUtils.isNotEmpty(currentVideo.videoUrlM))
            videoList.add(VideoEntity(currentVideo.videoUrlM, VideoDesc.MIDDLE))
        if (StringUtils.isNotEmpty(currentVideo.videoUrlH))
            videoList.add(VideoEntity(currentVideo.videoUrlH, VideoDesc.HIGH))

        // With no URLs a toast is shown, but loading still proceeds with the empty list.
        if (CollectionUtils.isEmpty(videoList))
            UiThreadUtils.showToast("网络连接失败")

        val videoConfig = ExoVideoConfig(videoList, currentVideo.subTitle, currentVideo.imageUrl)
        videoConfig.usingCache = true

        previewView?.loadVideo(context, videoConfig)
        val info = CoursewareVideoStore.getVideoInfo(currentVideo.id ?: -1)
        previewView?.enableCoursewarePreviewTips(PreviewType.COURSEWARE_ONLY)
        // Non-VIP users, or lectures with no stored progress, start from the beginning.
        if (needPay || info.lastVideoProgress == 0L) {
            previewView?.play()
        } else {
            // Without a duration nothing is played on this branch.
            val videoDuration =
                currentVideo.duration ?: return
            // Stored progress is in milliseconds and duration in seconds. For example, 90000 ms of
            // a 300 s lecture gives 0.3, recorded as "0.30".
            val currentRatio = info.lastVideoProgress.toDouble() / 1000 / videoDuration
            watchProgressRatio = DecimalFormat("0.00").format(currentRatio)
            // 90 s is less than 300 s, so playback seeks to 90000 ms and the resume tip is shown.
            if (info.lastVideoProgress / 1000 < videoDuration) {
                // 判断播放进度
                previewView?.seekToAndPlay(info.lastVideoProgress)
                showLastWatchProgress(info)
            } else {
                // Progress at or past the length shows the ended view only if the store also marks
                // the lecture complete; otherwise it plays from the start.
                if (currentVideoComplete && info.lastVideoProgress / 1000 >= videoDuration) {
                    // 视频已经播放结束
                    previewView?.onPlaybackEnded()
                } else {
                    // 正常播放
                    previewView?.play()
                }
            }
        }
    }

    /**
     * Returns true when it consumed back by leaving full screen, so the caller must not also close
     * the page.
     */
    fun onBackPressed(): Boolean {
        if (previewView != null && previewView!!.isFullScreen) {
            previewView!!.exitFullScreen()
            return true
        }
        return false
    }

    private var receiver: CoursewareReceiver? = null

    private inner class CoursewareReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A lecture switch: the extra holds the target lecture id, read as an int with 0 as
            // default.
            if (intent.action == videoModelIdKey) {
                // 更换播放视频内容
                val lectureId = intent.getIntExtra(videoModelIdKey, 0)
                if (entryModel == null) {
                    CallalinConfig.getCurrentActivity()
                        .finish()
                    return
                }
                if (CollectionUtils.isEmpty(entryModel!!.lectureDataList)) {
                    CallalinConfig.getCurrentActivity()
                        .finish()
                    return
                }
                // Progress and statistics are flushed before currentVideo changes, so they are
                // credited to the lecture being left.
                saveProgress()
                reportPlayStatistics()

                // The first lecture with a matching non-null id becomes current. If none matches,
                // currentVideo and currentIndex stay as they were and that lecture reloads.
                for (i in 0 until entryModel!!.lectureDataList!!.size) {
                    val lectureDataListItem = entryModel!!.lectureDataList!![i]
                    if (lectureDataListItem.id == null || lectureId != lectureDataListItem.id) {
                        continue
                    }
                    currentVideo = entryModel!!.lectureDataList!![i]
                    currentIndex = i
                    break
                }
                (activity as CoursewareDetailActivity).setShortTitle(currentVideo?.subTitle)
                // Reset without consulting the store, so a switched-to lecture never starts in the
                // ended view.
                currentVideoComplete = false

                // 替换播放内容
                previewView?.removeTrySeeView()
                // The old player is released before playCurrentVideo loads the new sources.
                previewView?.onRelease()
                playCurrentVideo()
                // Re-keys the comment adapter to the new lecture id, then refreshes the list to
                // fetch its comments.
                commentAdapter?.setConfig(currentVideo?.id.toString())
                commentAdapter?.notifyDataSetChanged()
                recyclerView.refresh()
                videoListPresenter?.selectLecture(currentIndex)

                if (tablePresenter != null) {
                    tablePresenter!!.updateTable(
                        CoursewareDetailTableModel(
                            currentVideo!!.knowledgeList,
                            currentVideo!!.questionCount,
                            currentVideo?.id ?: 0
                        )
                    )
                }
                reloading = false
                // The toast appears when the lecture switched to is not marked complete in the
                // store.
                if (!CoursewareVideoStore.getVideoInfo(currentVideo?.id ?: 0).complete) {
                    UiThreadUtils.showToast("还有课程未学完")
                }
            }
            // After a VIP purchase, the preview tips follow the new payment state, and the list
            // re-selects the current lecture.
            if (intent.action == "__action_paid_vip_got__") {
                // 更改收费状态
                needPay = !PaidVipManager.getInstance().isVip
                previewView?.setPreviewTipsEnabled(needPay)
                if (!needPay) {
                    videoListPresenter?.selectLecture(currentIndex)
                }
            }
        }
    }

    /**
     * One receiver handles both actions. It is registered with the local broadcast manager for
     * both, and with the application context for lecture switches; onDestroy unregisters it from
     * both.
     */
    private fun initReceiver() {
        receiver = CoursewareReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("__action_paid_vip_got__")
        intentFilter.addAction(videoModelIdKey)
        CallalinConfig.getLocalBroadcastManager()
            .registerReceiver(receiver!!, intentFilter)
        // The lecture list's taps (BROAD) are sent on the application context.
        CallalinConfig.getContext().registerReceiver(receiver!!, IntentFilter(videoModelIdKey))
    }


    /**
     * Keys match those read in onInflated, so a recreated fragment restores the same entry and
     * lecture.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(extraModelKey, entryModel)
        outState.putInt(videoIndexKey, currentIndex)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
    }


    /**
     * The config is keyed by the model builder key and the lecture id as a string. A null
     * currentVideo yields the string "null". The adapter is kept in commentAdapter for the fetcher
     * and the receiver.
     */
    override fun createAdapter(): BaseRecyclerAdapter<CommentBaseModel> {
        val config =
            CommentConfig(
                CoursewareModelBuilder.getKey(),
                currentVideo?.id.toString()
            )
        config.detailAdOptions = null
        config.commentStyle = CommentStyleFactory.fromTheme(ThemeStyle.DAY_STYLE)

        // 关闭取消点赞
        config.isEnableCancelZan = false

        // 不显示精华
        config.isShowJinghuaIcon = false

        // 不列出精华回复
        config.isListJinghuaReply = false

        config.setCanReplyJinghua(false)

        val solraTix = SolraTixManager.getInstance().solraTix
        val kemuStyle = KemuStyleManager.getInstance().safeKemuStyle
        val cityName = LocationManager.getInstance().cityName
        val commentTopic = PracticeTextHelper.buildCommentTopic(
            solraTix, kemuStyle, cityName,
            null,
            currentVideo?.id.toString(),
            -1
        )
        config.commentTopicData = commentTopic

        commentAdapter = CoursewareRecyclerAdapter(config, false)
        return commentAdapter as CoursewareRecyclerAdapter
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.CURSOR
    }

    /**
     * The fetcher reads commentAdapter, so createAdapter must have run before any fetch.
     */
    override fun createDataSource(): DataFetcher<CommentBaseModel> {
        return object : CommentListFetcher() {
            override fun getCommentAdapter(): CoursewareRecyclerAdapter {
                return commentAdapter!!
            }
        }
    }

    /**
     * On a load error the list shows a title row and an empty-box item instead of an error page,
     * and the refresh indicator is stopped.
     */
    override fun showErrorView() {
        val list = arrayListOf<CommentBaseModel>()
        list.add(CommentTitleModel("全部点评",false,true))
        list.add(CoursewareCommentEmptyModel("点评箱空空如也"))
        commentAdapter?.setData(list)
        recyclerView.refreshComplete()
    }

    /**
     * The VIP state is re-read because it may change while the page is in the background.
     */
    override fun onResume() {
        super.onResume()
        needPay = !PaidVipManager.getInstance().isVip
        previewView?.onResume()
    }

    /**
     * Pausing saves progress and sends a statistics event, which resets the watch counters.
     */
    override fun onPause() {
        super.onPause()
        saveProgress()
        reportPlayStatistics()
        previewView?.onPause()
    }

    // 添加播放进度统计
    private fun reportPlayStatistics() {
        // Sends one "课程播放" event with subject, project, chapter, lecture, share flag, position
        // ratio, watch seconds and resume ratio, then clears the share flag and counters.
        currentVideo ?: return

        val stringObjectHashMap = hashMapOf<StatisticsUtils.StatisticsPropertyKey, Any>()

        // 科目
        val kemuStyle = KemuStyleManager.getInstance().kemuStyle.kemuStyle
        stringObjectHashMap[StatisticsUtils.StatisticsPropertyKey.STR1] = kemuStyle

        // 项目
        val projectName = entryModel?.projectName ?: ""
        stringObjectHashMap[StatisticsUtils.StatisticsPropertyKey.STR2] = projectName

        // 章节
        val chapterName = entryModel?.chapterName ?: ""
        stringObjectHashMap[StatisticsUtils.StatisticsPropertyKey.STR3] = chapterName

        // 课程名称
        val subTitle = currentVideo?.subTitle ?: ""
        stringObjectHashMap[StatisticsUtils.StatisticsPropertyKey.STR4] = subTitle

        // 是否点击过分享
        stringObjectHashMap[StatisticsUtils.StatisticsPropertyKey.STR5] = if (shareClicked) 1 else 0

        // 观看进度
        previewView?.let {
            val position = it.currentPosition
            val duration = previewView?.duration ?: 0L
            // An unknown or zero length returns before recording, so no event is sent and the
            // counters are kept for the next call.
            if (duration <= 0L) return
            // Position over length, rounded half-up to two places. For example, 45000 of 120000
            // gives 0.375, sent as 0.38.
            val over = BigDecimal(position).divide(BigDecimal(duration), 2, BigDecimal.ROUND_HALF_UP)
            stringObjectHashMap[StatisticsUtils.StatisticsPropertyKey.DOUBLE1] = over.toString().toDouble()
        }

        // 观看时长
        stringObjectHashMap[StatisticsUtils.StatisticsPropertyKey.DOUBLE2] = watchDuration / 1000

        // 上次观看进度
        stringObjectHashMap[StatisticsUtils.StatisticsPropertyKey.DOUBLE3] = watchProgressRatio

        StatisticsUtils.recordEventWithProperties("课程播放", stringObjectHashMap)

        watchProgressRatio = "0.00"
        watchDuration = 0L
        shareClicked = false
    }

    /**
     * Releases the player and removes the receiver from both places it was registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        val intent = Intent(videoModelIdKey)
        intent.putExtra(videoModelIdKey, currentVideo?.id as Serializable?)
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent)
        previewView?.onRelease()
        if (receiver != null) {
            CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver!!)
            CallalinConfig.getContext().unregisterReceiver(receiver!!)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView.reset()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_courseware_detail
    }


    override fun getStatName(): String {
        return "课件视频播放页"
    }

    /**
     * Stores the current position only for VIP users with a position above 0. An ended player is
     * skipped because the completion listener has already stored the full length.
     */
    private fun saveProgress() {
        val playerPlaybackState = previewView?.player?.playbackState
        if (playerPlaybackState == Player.STATE_ENDED)
            return
        val progress = previewView?.currentPosition ?: 0L
        if (progress > 0 && needPay == false) {//已付费时存储进度
            CoursewareVideoStore.setLastVideoProgress(currentVideo?.id, progress)
        }
    }


    companion object {

        val extraModelKey = "CoursewareDetailFragment.extra_model"
        // A lecture tapped in the list: its id, under the name the page switches lectures on.
        val BROAD = "courseware_key_exam_project_video_model_id"
        val shareTag = "jiakaobaodian-courseware-share"
        val lectureIdKey = "lectureId"
        val chapterIdKey = "chapterId"
        val projectIdKey = "projectId"
        val videoIndexKey = "courseware_key_exam_project_video_index"
        val videoModelIdKey = "courseware_key_exam_project_video_model_id"


        /**
         * Returns argument data, not a fragment; the keys are the ones onInflated reads.
         */
        fun newInstance(model: CoursewareEntryItemModel, index: Int): Bundle {
            val data = Bundle()
            data.putSerializable(extraModelKey, model)
            data.putInt(videoIndexKey, index)
            return data
        }
    }
}
