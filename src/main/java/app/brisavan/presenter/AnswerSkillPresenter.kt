/*
 * Fills an answer-skill item with the model's title, subtitle and an image loaded from the app's
 * bundled assets. Tapping the item opens the model's H5 link and logs an event named after the
 * current kemu style.
 */
package app.brisavan.presenter

import android.net.Uri
import navigation.UrlRouter
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.skill.model.AnswerSkillModel
import com.zenranix.elrozo.android.skill.view.AnswerSkillView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import jiakaokeyi.app.good.R
import prefs.KemuStyleManager

class AnswerSkillPresenter(view: AnswerSkillView) : BasePresenter<MvpView, BaseModel>(view) {
    override fun bind(model: BaseModel) {
        bindSkill(model as AnswerSkillModel)
    }

    fun bindSkill(model: AnswerSkillModel) {
        (view as AnswerSkillView).title.setText(model.title)
        (view as AnswerSkillView).subTitle.setText(model.subTitle)
        val uri = Uri.parse("file:///android_asset/data/biguomiji/" + model.imgPath)
        (view as AnswerSkillView).image.displayImage(uri, R.drawable.callalin__ic_launcher)
        (view as AnswerSkillView).setOnClickListener {
            UrlRouter.navigate((view as AnswerSkillView).context, model.clickH5Url)
            ElrozoUtils.onEvent("图标技巧页-" + KemuStyleManager.getInstance().safeKemuStyle + "-相关法规")
        }
    }
}
