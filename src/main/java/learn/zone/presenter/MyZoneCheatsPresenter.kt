/*
 * Shows a card of up to three topics. bindCheats labels the card from the first topic's subject id
 * and hands each of the first three topics to bindTopicView. bindTopicView reveals that topic's
 * TextView and wires a click that logs stats and opens the topic detail. Failures while binding
 * the rows are reported, not thrown.
 */
package learn.zone.presenter

import android.view.View
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.saturn.R
import cn.callalin.android.saturn.core.utils.ErrorReporter
import cn.callalin.android.saturn.learn.zone.mvp.model.MyZoneCheatsModel
import cn.callalin.android.saturn.learn.zone.mvp.view.MyZoneCheatsView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import saturn.SaturnManager
import stat.StatLogger

class MyZoneCheatsPresenter(view: MyZoneCheatsView?) : BasePresenter<MyZoneCheatsView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // This cast is non-null, so a null or differently typed model throws here.
        bindCheats(model as MyZoneCheatsModel)
    }

    fun bindCheats(model: MyZoneCheatsModel) {
        // When the list is empty nothing is bound, and the views keep their previous contents.
        if (!CollectionUtils.isEmpty(model.listData)) {
            val topicListJsons = model.listData
            if (topicListJsons != null) {
                // The header changes only when the first topic has a subject id; any id outside 32
                // to 36 yields null, which clears the header text.
                if (topicListJsons[0].subjectId != null) {
                    // Display name of the subject the first topic belongs to
                    val subjectName: String? = when (topicListJsons[0].subjectId) {
                        32L -> {
                            "科目一"
                        }
                        33L -> {
                            "科目二"
                        }
                        34L -> {
                            "科目三"
                        }
                        35L -> {
                            "科目四"
                        }
                        36L -> {
                            "新手上路"
                        }
                        else -> null
                    }
                    val titleView = (view as MyZoneCheatsView).findCachedViewById(R.id.title) as TextView
                    titleView.text = subjectName
                }
                // Exceptions while binding the rows, such as a looked-up view that is not a
                // TextView, go to ErrorReporter instead of escaping bind.
                try {
                    val title1 = (view as MyZoneCheatsView).findCachedViewById(R.id.title1) as TextView
                    bindTopicView(title1,
                            topicListJsons[0].title,
                            topicListJsons[0].topicId)

                    // With a single topic only title1 is bound; title2 and title3 keep their
                    // earlier state, since nothing here hides them.
                    if (topicListJsons.size > 1) {
                        val title2 = (view as MyZoneCheatsView).findCachedViewById(R.id.title2) as TextView
                        bindTopicView(title2, topicListJsons[1].title,
                                topicListJsons[1].topicId)
                    }

                    if (topicListJsons.size > 2) {
                        val title3 = (view as MyZoneCheatsView).findCachedViewById(R.id.title3) as TextView
                        bindTopicView(title3, topicListJsons[2].title,
                                topicListJsons[2].topicId)
                    }
                } catch (e: Exception) {
                    ErrorReporter.e(e)
                }
            }
        }

    }

    /**
     * Only a non-empty title with a non-null id makes the row visible and clickable; otherwise its
     * visibility, text and listener stay unchanged.
     */
    fun bindTopicView(tv: TextView, s: String?, l: Long?) {
        if (!StringUtils.isEmpty(s) && l != null) {
            tv.visibility = View.VISIBLE
            tv.text = s
            tv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    StatLogger.onEvent("话题列表-点击话题")
                    // The captured id l is logged as text here and then used to open the detail.
                    StatLogger.onEvent("圈子独家秘笈-点击话题", null, null, null, "$l")
                    SaturnManager.getInstance().openTopicDetail(CallalinConfig.getCurrentActivity(), l)
                }

            })

        }

    }
}
