/*
 * Binds one video row of the courseware detail list: cover image, subtitle, title, an mm:ss
 * duration, a click that broadcasts the video id, and a status label. The label comes from the
 * model's isPlaying flag and the record in CoursewareVideoStore, whose lastVideoProgress is in
 * milliseconds while duration is in seconds. updateStatusView maps each state constant to a
 * background and hides the label unless the user is VIP or the row is playing.
 * CoursewareDetailFragment.BROAD serves as both the broadcast action and the extra key.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.presenter

import android.content.Intent
import android.view.View
import app.briromex.PaidVipManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.main.courseware.fragment.CoursewareDetailFragment
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareDetailVideoModel
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareDetailVideoListItemView
import courseware.helper.CoursewareVideoStore
import org.jetbrains.anko.backgroundResource

/**
 * 视频列表item视图，有封面、课程长度、课程标题、课程详情、课程学习状态
 */
class CoursewareDetailVideoItemPresenter(view: CoursewareDetailVideoListItemView) : BasePresenter<CoursewareDetailVideoListItemView, CoursewareDetailVideoModel>(view) {

    override fun bind(model: CoursewareDetailVideoModel) {
        updateView(model)
    }

    private fun updateView(model: CoursewareDetailVideoModel) {
        view.getCoursewareItemBg().displayImage(model.imageUrl, R.drawable.elrozo_bg_zhanweitu)
        view.getCoursewareItemDesc().text = model.subTitle
        view.getCoursewareItemTitle().text = model.title
        model.duration?.let {
            // Minutes are taken modulo 60 and seconds are the remainder, so 125 gives 02:05, and
            // 3725 also gives 02:05 because hours are dropped.
            view.getCoursewareItemTime().text = String.format("%02d:%02d", (it / 60) % 60, it % 60)
        }
        view.setOnClickListener(model.let { VideoItemClickListener(it) })
        // A null id is looked up as -1.
        val videoInfo = CoursewareVideoStore.getVideoInfo(model.id ?: -1)
        // The playing state takes priority over any stored progress.
        if (model.isPlaying == true) {
            updateStatusView(playingText, playingState)
        } else {
            //判断当前视频的学习状态:
            //如果为学完后的标识
            if (videoInfo.complete) {
                //如果学习记录的最大进度等于视频时长，也标识为以学完
                if (videoInfo.lastVideoProgress / 1000 == model.duration) {
                    updateStatusView(finishedText, finishedState)
                    return
                }
            }
            //如果最大学习进度不等于0，标识为进度条形式
            if (videoInfo.lastVideoProgress != 0L && videoInfo.lastVideoProgress > 0) {
                // Milliseconds are cut to whole seconds before dividing: 45000 ms of a 90 s video
                // gives 45/90*100 = 50, which shows as 已看50%.
                val percent = ((videoInfo.lastVideoProgress.toInt() / 1000).toFloat() / (model.duration?.toFloat() ?: 0f) * 100).toInt()
                if (percent < 100) {
                    updateStatusView("已看" + percent + "%", progressState)
                } else {
                    updateStatusView(finishedText, finishedState)
                }
            } else {
                //未观看状态
                updateStatusView(unwatchedText, unwatchedState)
            }
        }
    }

    private fun updateStatusView(text: String, state: Int) {
        view.getCoursewareItemPlaying().text = text
        // Any state other than the three named ones, including progressState, gets the same
        // background as unwatched.
        if (state == unwatchedState) {
            view.getCoursewareItemPlaying().backgroundResource = R.drawable.elrozo_bg_detail_yikan
        } else if (state == finishedState) {
            view.getCoursewareItemPlaying().backgroundResource = R.drawable.elrozo_bg_detailyikanwan
        } else if (state == playingState) {
            view.getCoursewareItemPlaying().backgroundResource = R.drawable.elrozo_bg_bofangzhong
        } else {
            view.getCoursewareItemPlaying().backgroundResource = R.drawable.elrozo_bg_detail_yikan
        }
        if (PaidVipManager.getInstance().isVip || state == playingState) {
            view.getCoursewareItemPlaying().visibility = View.VISIBLE
        } else {
            view.getCoursewareItemPlaying().visibility = View.GONE
        }
    }

    private class VideoItemClickListener(private val model: CoursewareDetailVideoModel) : View.OnClickListener {
        override fun onClick(v: View?) {
            // CoursewareEntryItemPresenter's receiver listens for this action and refreshes the
            // row whose model id equals the extra.
            val intent = Intent(CoursewareDetailFragment.BROAD)
            intent.putExtra(CoursewareDetailFragment.BROAD, model.id)
            CallalinConfig.getContext().sendBroadcast(intent)
        }
    }

    companion object {
        val playingText = "播放中"
        val unwatchedText = "未观看"
        val finishedText = "已看完"

        val playingState = 1
        val unwatchedState = 2
        val finishedState = 4
        val progressState = 7
    }
}
