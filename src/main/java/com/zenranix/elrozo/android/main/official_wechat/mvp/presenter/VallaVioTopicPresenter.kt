/*
 * Fills one topic row: title, icon, image, optional label, formatted view count and divider. Text
 * starts in the unread colors and is greyed when the topic id is already in the saved keyword
 * history. The row's menu click records the read, opens the topic page, greys the row at once and
 * reports the view in the background.
 */
package com.zenranix.elrozo.android.main.official_wechat.mvp.presenter

import android.graphics.Color
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.main.official_wechat.activity.VallaVioH5Activity
import com.zenranix.elrozo.android.main.official_wechat.mvp.model.VallaVioTopicModel
import com.zenranix.elrozo.android.main.official_wechat.mvp.view.VallaVioItemView

import api.VallaVioApi
import app.history.SearchHistory
import stat.StatLogger
import prefs.KemuStyleManager

class VallaVioTopicPresenter(view: VallaVioItemView) : BasePresenter<VallaVioItemView, VallaVioTopicModel>(view) {

    override fun bind(model: VallaVioTopicModel) {
        bindTopic(model)
    }

    fun bindTopic(topicModel: VallaVioTopicModel) {
        view.title.text = topicModel.title
        view.icon.loadImage(topicModel.iconUrl, -1)
        view.img.loadImage(topicModel.imageUrl, -1)
        if (StringUtils.isEmpty(topicModel.label)) {
            view.lable.visibility = View.GONE
        } else {
            view.lable.visibility = View.VISIBLE
            view.lable.text = topicModel.label
        }
        // Reset to visible first so a hide from an earlier bind of the same view does not carry
        // over.
        view.time.visibility = View.VISIBLE
        when {
            topicModel.viewCount == 0 -> {
                view.time.visibility = View.GONE
            }
            // Counts from 1 to 9999 are shown as is. Larger or negative values fall to the else
            // branch, which shows tenths of ten thousand: 12345 gives round(12.345)=12, then 1.2
            // with the suffix.
            1 <= topicModel.viewCount && 9999 >= topicModel.viewCount -> {
                view.time.text = "" + topicModel.viewCount.toString() + "浏览"
            }
            else -> {
                view.time.text = "" + Math.round(topicModel.viewCount.toFloat() / 10000 * 10) / 10.0 + "万浏览"
            }
        }
        // A null flag counts as false, so the divider shows.
        if (topicModel.isHideDivider == true) {
            view.divider.visibility = View.GONE
        } else {
            view.divider.visibility = View.VISIBLE
        }
        // Default colors are applied before the history check so a reused view is not left grey.
        setTextColors("#666666", "#333333")
        view.menu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Saving the id greys this row on later binds. It is also greyed at once, and the
                // view count increase goes through CallalinConfig.execute.
                SearchHistory.setVallaVioTopics(SearchHistory.getVallaVioTopics() + 1)
                StatLogger.onEvent(KemuStyleManager.getInstance().kemuStyle.kemuName + "引导模块-点击文章", topicModel.id.toString())
                VallaVioH5Activity.start(topicModel)
                SearchHistory.saveKeyword(topicModel.id.toString())
                setTextColors("#999999", "#999999")
                CallalinConfig.execute { VallaVioApi().increaseTopicView(topicModel.id) }
            }
        })
        // This must stay last: the return inside forEach exits bindTopic at the first matching id.
        // The listener is therefore set before it.
        SearchHistory.getHistoryKeywords()
                ?.forEach {
                    if (it == topicModel.id.toString()) {
                        setTextColors("#999999", "#999999")
                        return
                    }
                }
    }

    /**
     * The first argument colors the label and time and the second colors the title. Both must be
     * strings that Color.parseColor accepts.
     */
    private fun setTextColors(secondaryColor: String, titleColor: String) {
        view.title.setTextColor(Color.parseColor(titleColor))
        view.lable.setTextColor(Color.parseColor(secondaryColor))
        view.time.setTextColor(Color.parseColor(secondaryColor))
    }

}
