/*
 * Binds one video progress entry to its list item view, showing its thumbnail, elapsed-time label
 * and title, and showing the playing mask only when the entry is marked as playing. Tapping the
 * item sends an app-wide broadcast that carries the entry's progress, so a receiver can seek the
 * player to that point.
 */
package app.exam.project

import android.content.Intent
import android.text.format.DateUtils
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.exam_project.model.LorviVanVideoProgressModel
import com.zenranix.elrozo.android.exam_project.view.LorviVanSkillVideoItemView

import jiakaokeyi.app.good.R

class LorviVanSkillVideoItemPresenter(view: LorviVanSkillVideoItemView) : BasePresenter<LorviVanSkillVideoItemView, LorviVanVideoProgressModel>(view) {
    override fun bind(model: LorviVanVideoProgressModel) {
        view.videoImg
                .displayImage(model.image, R.color.elrozo_vip_video_default_img_color)
        // The progress is formatted as a count of seconds, so 75 shows as "01:15" and 3725 as
        // "1:02:05".
        view.videoTime.text = DateUtils.formatElapsedTime(model.progress.toLong())
        view.videoTitle.text = model.title
        view
                .setOnClickListener(SkipProgressClickListener(model))
        if (model.isPlaying)
            view.playingMask.visibility = View.VISIBLE
        else
            view.playingMask.visibility = View.GONE
    }

    /**
     * Holds the model given at bind time, so a rebound view gets a new listener with the new
     * entry's progress.
     */
    private class SkipProgressClickListener(private val model: LorviVanVideoProgressModel) : View.OnClickListener {
        override fun onClick(v: View?) {
            val intent = Intent("action_exam_project_video_skip_progress")
            intent.putExtra("key_exam_project_video_target_progress", model.progress)
            CallalinConfig
                    .getContext().sendBroadcast(intent)
        }
    }
}
