/*
 * Fills the page header row: its image and title depend on whether the current kemu style is
 * KEMU_1, and its back button closes the hosting screen.
 */
package voice.practice.holder

import android.app.Activity

import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.practice.voice_practice.view.PracticeVoiceHeadView

import jiakaokeyi.app.good.R

import prefs.KemuStyleManager

class HeadViewHolder(view: PracticeVoiceHeadView) : BasePresenter<PracticeVoiceHeadView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        mvpView.apply {
            // Any style other than KEMU_1 gets the second image and title.
            if (KemuStyle.KEMU_1 == KemuStyleManager.getInstance().getSafeKemuStyle()) {
                leftImage.setImageResource(R.drawable.elrozo_ic_yy_yeyi)
                kemuTitle.text = "科目一考试试题"
            } else {
                leftImage.setImageResource(R.drawable.elrozo_ic_yy_yesi)
                kemuTitle.text = "科目四考试试题"
            }
            topBack.setOnClickListener {
                // If the view's context is not an Activity, the click does nothing.
                if (context is Activity) {
                    (context as Activity).finish()
                }
            }
        }
    }
}
