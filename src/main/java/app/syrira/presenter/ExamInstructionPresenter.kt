/*
 * Binds an instruction model to a detail item view that has a large and a small variant, and shows
 * either a local icon or a loaded image. A click broadcasts the item's position through the local
 * broadcast manager. The listener captures the model at bind time.
 */
package app.syrira.presenter

import android.content.Intent
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.main.exam_map.activity.SyriRaLineDetailActivity
import com.zenranix.elrozo.android.main.exam_map.model.SyriRaInstructionModel
import com.zenranix.elrozo.android.main.exam_map.view.SyriRaLineDatailItemView
import jiakaokeyi.app.good.R

class ExamInstructionPresenter(view: SyriRaLineDatailItemView) : BasePresenter<SyriRaLineDatailItemView, BaseModel>(view) {
    override fun bind(baseModel: BaseModel?) {
        bindInstruction(baseModel as SyriRaInstructionModel?)
    }

    fun bindInstruction(model: SyriRaInstructionModel?) {
        // A local resource is used only when the URL is empty and the icon id is nonzero. An empty
        // URL with icon 0 takes the URL branch with the default drawable.
        if (StringUtils.isEmpty(model?.iconUrl) && (model == null || model.icon != 0)) {
            (view as SyriRaLineDatailItemView).examSmallIcon.setImageResource(model!!.icon)
            (view as SyriRaLineDatailItemView).examBigIcon.setImageResource(model.icon)
        } else {
            (view as SyriRaLineDatailItemView).examSmallIcon.displayImage(model?.iconUrl, R.drawable.elrozo_ic_jk_ksmnks_morentu)
            (view as SyriRaLineDatailItemView).examBigIcon.displayImage(model?.iconUrl, R.drawable.elrozo_ic_jk_ksmnks_morentu)
        }
        (view as SyriRaLineDatailItemView).examBigDesc.text = model?.title
        (view as SyriRaLineDatailItemView).examSmallDesc.text = model?.title
        (view as SyriRaLineDatailItemView).examBig.visibility = View.GONE
        (view as SyriRaLineDatailItemView).examSmall.visibility = View.GONE
        // Both variants are hidden first so a reused view never shows both. Checked items show the
        // large variant and all others the small one.
        if (model != null && model.isChecked) {
            (view as SyriRaLineDatailItemView).examBig.visibility = View.VISIBLE
        } else {
            (view as SyriRaLineDatailItemView).examSmall.visibility = View.VISIBLE
        }

        (view as SyriRaLineDatailItemView).setOnClickListener(InstructionClickListener(model))
    }

    private class InstructionClickListener(private val model: SyriRaInstructionModel?) : View.OnClickListener {

        override fun onClick(view: View) {
            val intent = Intent()
            intent.action = SyriRaLineDetailActivity.launcher.positionAction
            // The index is shifted down by one, so index 3 is sent as position 2. The same string
            // serves as both the action and the extra key.
            intent.putExtra(SyriRaLineDetailActivity.launcher.positionAction, model?.index!! - 1)
            CallalinConfig.getLocalBroadcastManager().sendBroadcastSync(intent)
        }
    }
}
