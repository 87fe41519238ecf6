/*
 * Shows a basic-driving detail page: a video player above two tabs, one for the video course list
 * and one for the illustrated explanation, all driven by one BaseDriveDetailModel. The model comes
 * from the arguments set by newInstance, or, when newInstanceByCourse passes only a course and
 * kemu, it is fetched on a worker thread and handed back to onInflated. onInflated is re-entered
 * each time a broadcast swaps the model, which reloads the player. Play time builds up from player
 * state changes in playStartTime and totalPlayTime and is reported by reportPlayStatistics on each
 * video switch and when the view is destroyed.
 */
package com.zenranix.elrozo.android.base_drive.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import com.alibaba.fastjson.JSONObject
import com.zenranix.elrozo.android.R
import app.basedrive.BaseDriveApi
import com.zenranix.elrozo.android.base_drive.model.BaseDriveDetailModel
import com.zenranix.elrozo.android.exam_project.VideoRewardAdManager
import prefs.KemuStyleManager
import com.zenranix.elrozo.android.ui.ElrozoExoVideoView
import com.zenranix.elrozo.android.ui.exoplayer.ExoVideoConfig
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoDesc
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoEntity
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoVideoView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.StatisticsUtils
import com.zenranix.elrozo.android.utils.StatisticsUtils.StatisticsPropertyKey
import pager.FragmentDelegate
import pager.PagerTabFragment
import java.math.BigDecimal
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

/**
 * 基础驾驶详情页
 */
class BaseDriveDetailFragment : PagerTabFragment() {

    /**
     * 播放起始时间点
     */
    private var playStartTime: Long = 0
    /**
     * 播放的总时间
     */
    private var totalPlayTime: Long = 0

    /**
     * The current model; while it is null, onInflated fetches one instead of building tabs and the
     * player, and every later switch replaces it before re-entering onInflated.
     */
    private var baseDriveDetailModel: BaseDriveDetailModel? = null

    /**
     * Registered in onCreate and unregistered in onDestroy; being an inner class, it can call this
     * fragment's private methods.
     */
    private val receiver = MyReceiver()

    private var videoView: ElrozoExoVideoView? = null
    /**
     * Set in onCreate and used in onDestroyView to record how long the page was shown.
     */
    private var createTime: Long = 0
    /**
     * Reported as STR3 (1 or 0) and set to true each time doShare runs.
     */
    private var shared: Boolean = false//标记是否分享过

    /**
     * Created only for KEMU_2; when non-null, autoplay is turned off and the play click opens the
     * reward dialog.
     */
    private var lorviVan: VideoRewardAdManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast leaves the model null when the argument is missing or of another type, so
        // onInflated falls back to loading by course and kemu.
        baseDriveDetailModel = arguments?.getSerializable("__extra_base_drive_detail_model__") as? BaseDriveDetailModel

        initReceiver()
        createTime = System.currentTimeMillis()
        if (KemuStyleManager.getInstance().kemuStyle == KemuStyle.KEMU_2) {
            lorviVan = VideoRewardAdManager("基础驾驶")
            ElrozoUtils.onEvent("基础驾驶详情页-展示")
        }

    }

    /**
     * Shows the loading view, fetches on a CallalinConfig worker, then switches to the UI thread
     * to hide the loading view and either finish the activity or store the model and call
     * onInflated again.
     */
    private fun loadModelByKemu(course: String?, kemu: String?, savedInstanceState: Bundle?) {
        findViewById<View>(R.id.loading_view).visibility = View.VISIBLE
        var kemuStyle: KemuStyle? = KemuStyle.parseKemuStyle(kemu)
        // KEMU_NULL is turned into null before the call, so the fetch is made with no style.
        if (KemuStyle.KEMU_NULL == kemuStyle)
            kemuStyle = null
        CallalinConfig.execute(object : Runnable {
            override fun run() {
                val detailModels = BaseDriveApi().fetchDriveDetails(style = kemuStyle)
                // A null or empty result closes the page, since there is no model to show.
                if (detailModels == null || detailModels.isEmpty()) {
                    UiThreadUtils.post(object : Runnable {
                        override fun run() {
                            findViewById<View>(R.id.loading_view).visibility = View.GONE
                            UiThreadUtils.toast("网络连接失败")
                            activity?.finish()
                        }
                    })
                    return
                }

                // Every model gets the whole fetched list as relativeVideoLists; with three
                // models, all three point at the same list.
                detailModels.forEach { it.relativeVideoLists = detailModels }

                // Picks the model whose course matches, or else the first one; for example, an
                // empty course, or one absent from the list, gives detailModels[0].
                val selectedModel = if (!StringUtils.isEmpty(course)) {
                    detailModels.firstOrNull { course == it.course } ?: detailModels[0]
                } else detailModels[0]

                UiThreadUtils.post(object : Runnable {
                    override fun run() {
                        findViewById<View>(R.id.loading_view).visibility = View.GONE
                        if (selectedModel == null) {
                            UiThreadUtils.toast("网络连接失败")
                            activity?.finish()
                        } else {
                            baseDriveDetailModel = selectedModel
                            // With the model now set, this second call takes the branch that
                            // builds tabs and the player; if the view is already gone, `view` is
                            // null and onInflated returns at once.
                            onInflated(view, savedInstanceState)
                        }
                    }
                })
            }
        })
    }

    private fun initReceiver() {
        val filter = IntentFilter("__action_base_drive_car_type_changed___")
        filter.addAction("__action_base_drive_video_changed")
        CallalinConfig.getBroadcastManager().registerReceiver(receiver, filter)
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // Guards against a missing view or a closing activity, which can happen when this runs
        // from a posted callback or a broadcast.
        if (contentView == null || activity == null || activity?.isFinishing == true || activity?.isDestroyed == true)
            return

        // The tabs are built once the model is there: the video tab can't be made without it.
        if (baseDriveDetailModel != null) super.onInflated(contentView, savedInstanceState)

        // Runs on every call, so each model switch sets the listeners on the same video view
        // again.
        initVideoView()
        val course = arguments?.getString("__extra_base_drive_detail_course__", "")
        val kemu = arguments?.getString("__extra_base_drive_detail_kemu__", "")
        if (baseDriveDetailModel == null) {
            loadModelByKemu(course, kemu, savedInstanceState)
        } else {
            baseDriveDetailModel?.let { setupVideoPlayer(it) }

            // Posted to the UI thread, so the share button gets its listener after the current
            // layout work.
            UiThreadUtils.post(object : Runnable {
                override fun run() {
                    findViewById<View>(R.id.share_btn)?.setOnClickListener { doShare() }
                }
            })

            // Runs off the UI thread; its return value is not used here.
            CallalinConfig.execute(object : Runnable {
                override fun run() {
                    BaseDriveApi().isDriveAvailable(baseDriveDetailModel?.id)
                }
            })
        }
    }

    //分享基础驾驶视频
    private fun doShare() {
        baseDriveDetailModel?.let {
            // A null carType becomes an empty string before UTF-8 URL encoding, so the JSON always
            // has a carType key.
            var car = URLEncoder.encode(it.carType ?: "", "utf-8")

            val params = ShareManager.Params("jiakaobaodian-basevideo-share")
            params.shareEvent = KemuStyleManager.getInstance().kemuStyle.kemuName + "基础驾驶视频分享"
            params.extraParameter = JSONObject().apply {
                put("kemu", KemuStyleManager.getInstance().kemuStyle.kemuStyle)
                put("carType", car)
                put("course", it.course)
            }.toJSONString()
            params.shareTitle = it.subTitle
            // If the image resource can't be built from the URL, the failure is logged and sharing
            // goes ahead without an image.
            try {
                params.shareResource = ShareImageResource.fromUrl(it.image)
            } catch (e: Exception) {
                LogUtils.debugThrowable("CoursewareDetailTitlePresenter", e)
            }
            ShareManager.getInstance().shareWithCallback(params, null)
        }
        shared = true
    }

    //设置原生视频播放器
    private fun setupVideoPlayer(detailModel: BaseDriveDetailModel) {
        // Builds the quality list in low, middle, high order and leaves out each empty URL.
        val videos = ArrayList<VideoEntity>()
        if (StringUtils.isNotEmpty(detailModel.videoL))
            videos.add(VideoEntity(detailModel.videoL, VideoDesc.LOW))
        if (StringUtils.isNotEmpty(detailModel.videoM))
            videos.add(VideoEntity(detailModel.videoM, VideoDesc.MIDDLE))
        if (StringUtils.isNotEmpty(detailModel.videoH))
            videos.add(VideoEntity(detailModel.videoH, VideoDesc.HIGH))

        // An empty list only shows a toast; the config is still loaded with no videos.
        if (CollectionUtils.isEmpty(videos)) {
            UiThreadUtils.toast("网络连接失败")
        }

        val config = ExoVideoConfig(videos, detailModel.subTitle, detailModel.image)
        config.playWhenReady = false
        config.usingCache = true
        // This overrides the assignment two lines up, so autoplay happens only when there is no
        // reward ad manager.
        config.playWhenReady = lorviVan == null
        videoView?.loadVideo(context, config)
    }

    //初始化视频播放器
    private fun initVideoView() {
        val exoVideoView = findViewById<ElrozoExoVideoView>(R.id.video)
        val otherMask = findViewById<View>(R.id.other_mask)
        videoView = exoVideoView
        exoVideoView.setBackgroundColor(Color.BLACK)
        exoVideoView.isFocusableInTouchMode = true
        exoVideoView.isFocusable = true
        exoVideoView.setBackMenuEnableInHalfScreen(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Back leaves fullscreen first and only passes the press to the activity when the
                // player is already half-screen.
                if (exoVideoView.isFullScreen) {
                    exoVideoView.exitFullScreen()
                } else {
                    if (activity != null) activity!!.onBackPressed()
                }
            }
        })
        exoVideoView.setFullScreenListener(object : ExoVideoView.FullScreenListener {
            override fun onFullScreenChanged(fullScreen: Boolean) {
                // The mask is hidden while the player is fullscreen and shown again when it leaves
                // fullscreen.
                if (activity == null || activity!!.isFinishing) return
                if (fullScreen) {
                    otherMask.visibility = View.GONE
                } else {
                    otherMask.visibility = View.VISIBLE
                }
            }
        })
        exoVideoView.setOnPlayerStateChangedListener(object : ExoVideoView.PlayerStateListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // A change into playing stamps the start time; a change out of playing adds the
                // elapsed time, so playing from 10 000 ms to 25 000 ms adds 15 000 ms to
                // totalPlayTime.
                if (exoVideoView.isPlaying) {
                    playStartTime = System.currentTimeMillis()
                } else if (playStartTime > 0) {
                    totalPlayTime += (System.currentTimeMillis() - playStartTime)
                    playStartTime = 0
                }
            }
        })
        exoVideoView.setOnPlayListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Does nothing when lorviVan is null, that is, for styles other than KEMU_2.
                lorviVan?.showRewardDialog(activity, fragmentManager, exoVideoView)
            }
        })
    }

    //上报播放的数据
    private fun reportPlayStatistics() {
        // Sends subtitle, car type, the shared flag and source as STR1 to STR4, progress as
        // DOUBLE1 and played seconds as DOUBLE2, under an event named after the current kemu.
        baseDriveDetailModel?.let {
            val propertyMap = HashMap<StatisticsPropertyKey, Any>()
            propertyMap[StatisticsPropertyKey.STR1] = it.subTitle ?: ""
            propertyMap[StatisticsPropertyKey.STR2] = it.carType ?: ""
            propertyMap[StatisticsPropertyKey.STR3] = if (shared) 1 else 0
            propertyMap[StatisticsPropertyKey.STR4] = it.from ?: ""

            if (videoView != null) {
                var currentPlayTime = videoView?.currentPosition ?: 0
                var duration = videoView?.duration ?: 0

                // A zero or unknown duration ends the method before anything is recorded, so
                // totalPlayTime is kept for the next report.
                if (duration <= 0) return

                // Progress is rounded half up to two places: 45 000 of 60 000 ms gives 0.75, and 1
                // 000 of 3 000 gives 0.33.
                val progress = BigDecimal(currentPlayTime).divide(BigDecimal(duration), 2, BigDecimal.ROUND_HALF_UP)
                propertyMap[StatisticsPropertyKey.DOUBLE1] = progress.toString().toDouble()
            }
            // If the video is still playing, the time so far is added and the timer restarts from
            // now, so the next state change doesn't count it twice.
            if (playStartTime > 0) {
                val now = System.currentTimeMillis()
                totalPlayTime += (now - playStartTime)
                playStartTime = now
            }
            // Integer division drops the remainder: 15 999 ms is reported as 15 seconds.
            propertyMap[StatisticsPropertyKey.DOUBLE2] = totalPlayTime / 1000
            StatisticsUtils.recordEventWithProperties(KemuStyleManager.getInstance().kemuStyle.kemuName + "基础驾驶视频", propertyMap)
            // Cleared so the next video, after a switch, starts counting from zero.
            totalPlayTime = 0
        }
    }

    //切换类型
    private fun switchCarType(course: String) {
        // Fetches with the received car type, links every result to the full list, and keeps the
        // entry whose course matches the current one; when no entry matches, the model stays as it
        // was.
        CallalinConfig.execute(object : Runnable {
            override fun run() {
                val detailModels = BaseDriveApi().fetchDriveDetails(course)
                detailModels?.forEach { it.relativeVideoLists = detailModels }
                val item = detailModels?.firstOrNull { it.course == baseDriveDetailModel?.course }
                if (item == null) {
                    UiThreadUtils.toast("切换失败，请重试!")
                    return
                }
                UiThreadUtils.post(object : Runnable {
                    override fun run() {
                        baseDriveDetailModel = item
                        onInflated(view, null)
                    }
                })
            }
        })
    }

    override fun getStatName(): String {
        return "基础驾驶详情页"
    }

    /**
     * Called from super.onInflated, which only runs once a model exists; the first tab gets the
     * model and kemu, and the second gets the model.
     */
    override fun getFragmentDelegates(): MutableList<FragmentDelegate> {
        val delegates = ArrayList<FragmentDelegate>()
        val tabTitleSpan1 = PagerSlidingTabStrip.Tab("视频课程", "视频课程")
        delegates.add(FragmentDelegate(tabTitleSpan1, BaseDriveLeftTabFragment::class.java, BaseDriveLeftTabFragment.newArguments(baseDriveDetailModel, arguments?.getString("__extra_base_drive_detail_kemu__", ""))))
        val tabTitleSpan2 = PagerSlidingTabStrip.Tab("图文讲解", "图文讲解")
        delegates.add(FragmentDelegate(tabTitleSpan2, BaseDriveRightFragment::class.java, BaseDriveRightFragment.newArguments(baseDriveDetailModel)))
        return delegates
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_base_drive_detail
    }

    override fun onResume() {
        super.onResume()
        videoView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        videoView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must come before onRelease, because the report reads position and duration from the
        // player.
        reportPlayStatistics()
        videoView?.onRelease()

        ElrozoUtils.recordPageDuration(KemuStyleManager.getInstance().kemuStyle.kemuName + "基础驾驶视频页-展示", System.currentTimeMillis() - createTime)
    }

    override fun onDestroy() {
        // Matches the registration in onCreate, so broadcasts keep arriving while the view is
        // rebuilt.
        CallalinConfig.getBroadcastManager().unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onTabClick(position: Int, tab: View?) {
        super.onTabClick(position, tab)
        // Position 0 is the video course tab, so only the second tab logs the
        // illustrated-explanation event.
        if (position > 0)
            ElrozoUtils.onEvent(KemuStyleManager.getInstance().kemuStyle.kemuName + "基础驾驶视频页-图文讲解")
    }

    inner class MyReceiver : BroadcastReceiver() {

        /**
         * A car type change fetches the list again for that type; a video change reports the
         * outgoing video and then loads the model carried in the extra.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return

            if ("__action_base_drive_car_type_changed___" == intent.action) {
                val carType = intent.getStringExtra("__extra_base_drive_car_type_changed___")
                if (StringUtils.isNotEmpty(carType)) {
                    switchCarType(carType)
                } else {
                    UiThreadUtils.toast("切换车型失败")
                }
            } else if ("__action_base_drive_video_changed" == intent.action) {
                // Runs before the model is replaced, so the statistics go to the video that was
                // playing.
                reportPlayStatistics()
                (intent.getSerializableExtra("__extra_base_drive_video_changed") as? BaseDriveDetailModel)?.let {
                    baseDriveDetailModel = it
                    onInflated(view, null)
                }
            }

        }
    }

    /**
     * newInstance passes a ready model; newInstanceByCourse passes only course and kemu, so the
     * fragment fetches the model itself.
     */
    companion object Factory {
        @JvmStatic
        fun newInstance(detailModel: BaseDriveDetailModel): BaseDriveDetailFragment {
            val f = BaseDriveDetailFragment()
            f.arguments = Bundle().apply {
                putSerializable("__extra_base_drive_detail_model__", detailModel)
            }
            return f
        }

        @JvmStatic
        fun newInstanceByCourse(course: String?, kemu: String?) = BaseDriveDetailFragment().apply {
            arguments = Bundle().apply {
                putString("__extra_base_drive_detail_course__", course)
                putString("__extra_base_drive_detail_kemu__", kemu)
            }
        }
    }

}
