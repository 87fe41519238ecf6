/*
 * Renders one voice-package row and lets the user switch the active package through a confirmation
 * dialog. updateCity reads the selected id from the shared CoachVoiceStore singleton to pick the
 * button's label and background, then attaches a listener holding the row's model. On click the
 * listener reads the store again, so a row that has become active since it was bound does nothing.
 * Otherwise it shows a dialog whose confirm button writes the package name and id to the store and
 * broadcasts a change action.
 */
package beltanix

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Html
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.light_voice.CoachVoiceStore
import com.zenranix.elrozo.android.light_voice.activity.ChooseVoiceTypeActivity
import com.zenranix.elrozo.android.light_voice.model.CityListVoiceModel
import com.zenranix.elrozo.android.light_voice.view.VoiceChooseCityView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import jiakaokeyi.app.good.R

class ChooseCityPresenter(view: VoiceChooseCityView) : BasePresenter<VoiceChooseCityView, BaseModel>(view) {
    override fun bind(model: BaseModel) {
        updateCity(model as CityListVoiceModel)
    }

    fun updateCity(model: CityListVoiceModel) {
        this.view.title.text = model.packageName

        val shareNameId = CoachVoiceStore.instance.shareNameId
        // A null packageId always counts as not in use, even when the stored id is also null, so
        // such rows keep the blue enabled style.
        if (null == model.packageId || shareNameId != model.packageId) {
            this.view.enable.text = "使用"
            this.view.enable.setBackgroundResource(R.drawable.bg_gradient_blue_corner_22dp)
        } else {
            this.view.enable.text = "使用中"
            this.view.enable.setBackgroundResource(R.drawable.bg_gradient_ccc_corner_22dp)
        }

        // A new listener is built on each bind, so a reused view always acts on its latest model.
        this.view.enable.setOnClickListener(CityToggleClickListener(model))
    }

    private class CityToggleClickListener(private val model: CityListVoiceModel) : View.OnClickListener {
        override fun onClick(v: View) {
            val shareNameId = CoachVoiceStore.instance.shareNameId
            if (null != model.packageId && shareNameId == model.packageId) {
                return
            }
            ElrozoUtils.onEvent("科三-切换语音包-弹窗展示")
            // Without a live, unfinished activity no dialog can be shown, so the click is dropped
            // after the display event has already been logged.
            val activity = CallalinConfig.getCurrentActivity() ?: return
            if (ActivityUtils.isActivityFinished(activity)) {
                return
            }
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(Html.fromHtml("<b>确认切换语音包</b>"))
                    .setPositiveButton(Html.fromHtml("<font color=\"#007AFF\">确认</font>")
                    ) { dialog, _ ->
                        CoachVoiceStore.instance.saveShareName(model.packageName)
                        // The name and id are stored before the broadcast so that receivers
                        // reading the store see the new package; this listener does not restyle
                        // the button itself.
                        CoachVoiceStore.instance.saveShareNameId(model.packageId)
                        val intent = Intent()
                        intent.action = ChooseVoiceTypeActivity.voicePackageChangedAction
                        CallalinConfig.getLocalBroadcastManager().sendBroadcastSync(intent)
                        ElrozoUtils.onEvent("科三-切换语音包-弹窗确定")
                        dialog.dismiss()
                    }.setNegativeButton(Html.fromHtml("<font color=\"#999999\">取消</font>"), DismissClickListener.DISMISS_LISTENER)
            builder.show()
        }

        private class DismissClickListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }

            companion object {

                /**
                 * One shared instance serves the cancel button of every dialog, since it holds no
                 * state.
                 */
                val DISMISS_LISTENER: DialogInterface.OnClickListener = DismissClickListener()
            }
        }
    }
}
