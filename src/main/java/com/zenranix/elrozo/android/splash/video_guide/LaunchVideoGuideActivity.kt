/*
 * Plays a full-screen onboarding video with looping background music, and pauses it at fixed
 * playback positions to show three dialogs whose answers decide how the flow ends. Progress
 * callbacks from the video view go to showGuideDialogAt, which opens each dialog at most once per
 * loaded video. pauseForDialog and the dialog listeners share the bShowDialog and isPlaying flags
 * with onResume. exit() reads bStop and bSubscribe and then finishes, opens school selection, or
 * checks for a new-user inquiry before finishing.
 */
package com.zenranix.elrozo.android.splash.video_guide

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import app.api.ApiManager as HttpMethods
import app.location.CityLocationManager as LocationManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.ResourceUtils
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquiryActivity
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.student.refactor.common.utils.requestForActivity
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.core.data.SchoolData
import com.zenranix.elrozo.android.core.driveschool.SelectCityAndDriveSchool
import com.zenranix.elrozo.android.system.MyApplication
import com.zenranix.elrozo.android.ui.exoplayer.ExoVideoConfig
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoDesc
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoEntity
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoVideoView
import com.zenranix.elrozo.android.utils.ElrozoUtils

class LaunchVideoGuideActivity : ElrozoCoreBaseActivity() {

    private var vvMain: ExoVideoView? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set when the reminder dialog is dismissed without stopping, and read once by the next
     * onResume.
     */
    private var isDailyNotice = false
    /**
     * Set from the plan dialog; when true, exit() opens school selection instead of sending the
     * inquiry request.
     */
    private var bSubscribe = false
    private var bStop = false
    /**
     * Once the video has finished, onPause no longer pauses the video view.
     */
    private var isPlayComplete = false
    /**
     * False while a dialog is open, so onResume does not restart the video behind it.
     */
    private var isPlaying = true

    override fun getLayoutId(): Int = R.layout.activity_launch_video_guide

    override fun onCreate(savedInstanceState: Bundle?) {
        ElrozoUtils.hideSystemUi(this)
        window.setBackgroundDrawable(resources.getDrawable(R.drawable.practice_scroll_arrow_tips_bg_night))

        val attr = window.attributes
        attr.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.attributes = attr
        super.onCreate(savedInstanceState)
        hideHeader()
        // initView must run before loadVideo, because loadVideo works through vvMain and does
        // nothing while it is null.
        initView()
        loadVideo(STEP_SERVICE_GUIDE)
        playGuideMusic()

        ElrozoUtils.onEvent("首次进入流程-权威视频-展示")
    }

    private fun initView() {
        vvMain = findViewById(R.id.video_view)
        vvMain?.apply {
            setBackgroundColor(Color.BLACK)

            setCloseLoading(true)
            hideWifiType()
            setTopMenuViewVisible(false)

            // The completion flag is set before exit() so that the onPause which follows finishing
            // skips pausing the finished video.
            setOnPlayCompleteListener(ExoVideoView.PlayCompleteListener {
                LogUtils.d("zz", "播放完成")
                //播放完成，直接关闭
                isPlayComplete = true
                exit()
            })

            // The reported position is in milliseconds and is checked against all three dialog
            // windows on every callback.
            setProgressListener(ExoVideoView.ProgressListener {
                LogUtils.d("zz", "time=$it")
                //弹框
                showGuideDialogAt(it)
            })
        }
        //不消费触摸事件
        vvMain?.setOnTouchListener { _, _ ->
            return@setOnTouchListener false
        }
    }

    /**
     * Blocks a second dialog while one is open; the listeners clear it when their dialog closes.
     */
    private var bShowDialog = false
    /**
     * Holds the start of each window whose dialog has already been shown; add() returns false for
     * a repeat, so each dialog shows once until loadVideo clears the set.
     */
    private val shownDialogTimes = mutableSetOf<Long>()

    /**
     * For example, ts=14500 falls in the first window and 14100 is not yet in the set, so the
     * video pauses and the plan dialog opens. At ts=14700, add(14100) returns false and nothing
     * happens. The add() runs only when no dialog is open, so a window skipped while blocked is
     * not marked as shown.
     */
    private fun showGuideDialogAt(ts: Long) {
        //14.1-15.1
        if (14100L <= ts &&
                15100L >= ts &&
                !bShowDialog && shownDialogTimes.add(14100L)
        ) {
            pauseForDialog()

            // Stopping goes straight to exit(); otherwise the subscribe choice is stored for a
            // later exit() and the video resumes.
            PlanSelectDialog.show(this, supportFragmentManager, object : PlanSelectDialog.PlanListener {
                override fun onPlanConfirmed(isStop: Boolean, isSubscribe: Boolean) {
                    bSubscribe = isSubscribe
                    bStop = isStop
                    bShowDialog = false
                    isPlaying = true
                    if (isStop) {
                        exit()
                    } else {
                        vvMain?.play()
                    }
                }
            })
        }

        //28.2-29.2
        if (28230L <= ts &&
                29230L >= ts &&
                !bShowDialog && shownDialogTimes.add(28230L)
        ) {
            pauseForDialog()
            // When playback continues and notifications are enabled, the video jumps to 42530 ms;
            // otherwise it resumes where it paused.
            LaunchGuideTimeDialog.newInstance(this, supportFragmentManager, object : LaunchGuideTimeDialog.ResultListener2 {
                override fun onResult(isStop: Boolean) {
                    bStop = isStop
                    bShowDialog = false
                    isPlaying = true
                    if (!isStop) {
                        if (KnowledgeGeneralStyleTextPresenter.isNotificationEnabled()) {
                            vvMain?.seekToAndPlay(seekToAndPlayParam)
                        } else {
                            vvMain?.play()
                        }
                    } else {
                        exit()
                    }
                }
            })
        }

        //36.2-37.2
        if (36200L <= ts &&
                37200L >= ts &&
                !bShowDialog && shownDialogTimes.add(36200L)
        ) {
            pauseForDialog()
            // This listener does not restart playback itself; isDailyNotice hands that choice to
            // onResume.
            ReminderTimeDialog.show(this, supportFragmentManager, object : ReminderTimeDialog.DismissListener {
                override fun onDismissed(isStop: Boolean) {
                    bStop = isStop
                    bShowDialog = false
                    isPlaying = true
                    isDailyNotice = !isStop
                    if (isStop) {
                        exit()
                    }
                }
            })
        }
    }

    /**
     * The flags are set before pausing so that progress callbacks and onResume see that a dialog
     * is open.
     */
    private fun pauseForDialog() {
        bShowDialog = true
        isPlaying = false
        vvMain?.pause()
    }

    /**
     * Position in milliseconds used by both the time-dialog seek and the daily-notice path in
     * onResume.
     */
    private val seekToAndPlayParam: Long = 42530L

    /**
     * Clearing shownDialogTimes lets the dialog windows fire again on the new video. Each step
     * loads a single local raw resource; any other step value loads nothing.
     */
    private fun loadVideo(step: Int) {
        ElrozoUtils.hideSystemUi(this)
        shownDialogTimes.clear()

        val videoList = ArrayList<VideoEntity>()
        vvMain?.setUseController(true)
        when (step) {
            STEP_SERVICE_GUIDE -> {
                videoList.add(VideoEntity(R.raw.jk_guide_servier, VideoDesc.LOCAL))
                val config = ExoVideoConfig(videoList)
                vvMain?.loadVideo(this, config)
            }
            STEP_PUSH_GUIDE -> {
                videoList.add(VideoEntity(R.raw.jk_guide_push, VideoDesc.LOCAL))
                val config = ExoVideoConfig(videoList)
                vvMain?.loadVideo(this, config)
            }
        }
        vvMain?.disableController()
    }

    /**
     * Three outcomes: stop finishes at once, subscribe opens school selection, and anything else
     * sends the inquiry check, whose success or failure both finish.
     */
    private fun exit() {
        if (bStop) {
            ElrozoUtils.onEvent("首次进入流程-跳过")
            finishActivity()
        } else {
            if (bSubscribe) {
                openSchoolSelection()
            } else {
                requestForActivity(
                        { HttpMethods.getInstance().service.checkNewUserInquiry(LocationManager.getInstance().cityCode) },
                        {
                            // The inquiry screen opens only for a non-null response whose isResult
                            // is true; it starts from CallalinConfig's current activity, after the
                            // source is recorded.
                            if (it != null && it.isResult) {
                                InquiryStatusManager.getInstance().currentSource = "new-user-process"
                                InquiryActivity.startFromLaunch(CallalinConfig.getCurrentActivity(), true)
                            }
                            finishActivity()
                        }, {
                    finishActivity()
                }
                )
            }
        }
    }

    // 跳驾校
    private fun openSchoolSelection() {
        // This activity stays open; it finishes only in onActivityResult once REQUEST_CODE_SCHOOL
        // comes back.
        val builder = SelectCityAndDriveSchool.LaunchBuilder()
        builder.setContext(this)
        builder.setRequestCode(REQUEST_CODE_SCHOOL)
        builder.setShowAddSchool(true)
        builder.setShowUnsignedSchool(false)
        builder.setShowBottomTv(true)
        builder.setHideBack(true)
        SelectCityAndDriveSchool.start(builder)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with data for this request code ends the flow; a cancelled selection
        // leaves the activity open.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE_SCHOOL && data != null) {
            if (data.getBooleanExtra(EXTRA_UN_BIND_SCHOOL, false)) {
                unbindSchoolAndFinish()
            } else {
                saveSchoolAndFinish(data)
            }
        }
    }

    private fun unbindSchoolAndFinish() {
        MyApplication.getInstance().getAppModule().markNotSignedUp()
        finishActivity()
    }

    private fun saveSchoolAndFinish(intent: Intent) {
        // A missing extra yields null, which is passed to applySchoolData unchanged.
        val schoolData = intent.getParcelableExtra<SchoolData>("com.zenranix.elrozo.android.core.EXTRA_SCHOOL_DATA")
        ElrozoUtils.applySchoolData(schoolData)
        finishActivity()
    }

    private fun finishActivity() {
        // Every finishing path reports RESULT_OK to the caller that started this activity with
        // request code 2.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun playGuideMusic() {
        try {
            // Any earlier player is stopped and released first, so at most one music player
            // exists.
            if (mediaPlayer != null) {
                mediaPlayer?.apply {
                    stop()
                    release()
                    mediaPlayer = null
                }
            }
            mediaPlayer = MediaPlayer()
            val fileDescriptor = ResourceUtils.getResources().openRawResourceFd(R.raw.guide_video_music)
            mediaPlayer?.setDataSource(fileDescriptor.fileDescriptor, fileDescriptor.startOffset, fileDescriptor.length)
            // prepare() is synchronous. The descriptor is closed only after the data source is
            // set, and any exception is logged and the music is skipped.
            mediaPlayer?.prepare()
            mediaPlayer?.start()
            mediaPlayer?.isLooping = true
            fileDescriptor.close()
        } catch (e: Exception) {
            LogUtils.e("LightSimulationControlPresenter", "voice play error" + e.message)
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed, so the flow can end only through exit() or the school result.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isPlayComplete) {
            vvMain?.pause()
        }
        // Music pauses on every onPause, including when a dialog or another activity covers the
        // screen.
        mediaPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        vvMain?.onResume()

        if (isDailyNotice) {
            // The flag is reset first so this branch runs once per reminder answer. With
            // notifications enabled, the video plays and seeks to 42530 ms; otherwise the
            // push-guide video replaces it.
            isDailyNotice = false
            if (KnowledgeGeneralStyleTextPresenter.isNotificationEnabled()) {
                vvMain?.play()
                vvMain?.seekTo(seekToAndPlayParam)
                ElrozoUtils.onEvent("首次进入流程-每日提醒-开通系统通知")

            } else {
                loadVideo(STEP_PUSH_GUIDE)
                ElrozoUtils.onEvent("首次进入流程-每日提醒-未开通系统通知")
            }
        } else {
            // isPlaying is false while a dialog is open, so returning to the screen does not
            // restart the video behind it; the music plays on as it does under a dialog.
            if (isPlaying) {
                vvMain?.play()
            }
            mediaPlayer?.start()
        }
    }

    override fun onDestroy() {
        // The video and music players are released before super.onDestroy.
        vvMain?.onRelease()
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    override fun getStatName(): String {
        return "权威引导"
    }

    companion object {
        const val REQUEST_CODE_SCHOOL = 1
        const val EXTRA_UN_BIND_SCHOOL = "extra_un_bind_school"
        const val STEP_SERVICE_GUIDE = 0
        const val STEP_PUSH_GUIDE = 1

        @JvmStatic
        fun start(context: Activity?) {
            // A null context starts nothing; the request code 2 matches no code this class checks.
            context ?: return
            val intent = Intent(context, LaunchVideoGuideActivity::class.java)
            context.startActivityForResult(intent, 2)
        }
    }
}
