/*
 * Binds one knowledge-point row: the index number with a color from a five-step cycle, and the
 * point's name. A tap on the row mask opens the detail screen with the name, description and id,
 * then records a statistics event with the id and name.
 */
package app.practice.specific

import android.graphics.Color
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseModel
import com.zenranix.elrozo.android.practice.activity.KnowledgeDetailLauncher
import com.zenranix.elrozo.android.practice.specific_practice.model.SpecificKnowledgeModel
import com.zenranix.elrozo.android.practice.specific_practice.view.SpecificKnowledgeItemView
import com.zenranix.elrozo.android.utils.StatisticsUtils
import org.jetbrains.anko.textColor

/**
 * 考点Presenter
 */
class SpecificKnowledgeItemPresenter(view: SpecificKnowledgeItemView?) : BasePresenter<SpecificKnowledgeItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // Any model of another type, or null, makes this cast throw.
        val specificModel = model as SpecificKnowledgeModel
        bindModel(specificModel)
    }

    fun bindModel(model: SpecificKnowledgeModel) {
        view.index.text = model.index.toString()
        view.index.textColor = getIndexColor(model.index)

        // A missing knowledgeModel gives an empty name and description. The click listener
        // captures these values at bind time.
        val name = model.knowledgeModel?.name ?: ""
        val description = model.knowledgeModel?.description ?: ""
        view.btnName.text = name
        view.itemMask.setOnClickListener {
            KnowledgeDetailLauncher.start(view.context, name, description, model.knowledgeId, false, true)
            sendStatistics(model.knowledgeId, name)
        }
    }

    private fun getIndexColor(index: Int): Int {
        // The color repeats every five indexes. For example, index 7 gives 7 % 5 = 2, which is
        // #AFC8D6. Remainders 0 and 4 share #333333, and a negative index reaches else.
        return when (index % 5) {
            0 -> Color.parseColor("#333333")
            1 -> Color.parseColor("#FFB800")
            2 -> Color.parseColor("#AFC8D6")
            3 -> Color.parseColor("#D65E3B")
            4 -> Color.parseColor("#333333")
            else -> Color.parseColor("#333333")
        }
    }

    private fun sendStatistics(knowledgeId: Int, knowledgeName: String) {
        // STR1 holds the id, STR2 the name, and STR3 the page label, all under the "知识点统计" event.
        val properties = java.util.HashMap<StatisticsUtils.StatisticsPropertyKey, Any>()
        properties[StatisticsUtils.StatisticsPropertyKey.STR1] = knowledgeId
        properties[StatisticsUtils.StatisticsPropertyKey.STR2] = knowledgeName
        properties[StatisticsUtils.StatisticsPropertyKey.STR3] = "专项练习页"
        StatisticsUtils.recordEventWithProperties("知识点统计", properties)
    }
}
