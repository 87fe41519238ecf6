/*
 * Presenter that binds an exam-room entry model to its view. bind passes the model to fillViews,
 * which writes a date range and a count into two text views and attaches one shared click listener
 * to the root view. A click logs an event and builds a URL from a string resource plus the current
 * city code, question-bank type and subject style. It then opens that URL in the current activity
 * through UrlRouter.
 */
package com.zenranix.elrozo.android.main.examination_room

import android.view.View
import app.location.CityLocationManager
import cn.callalin.android.core.config.CallalinConfig
import navigation.UrlRouter
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.SolraTixManager
import prefs.KemuStyleManager
import java.util.Date

class ExaminationRoomPresenter(view: ExaminationRoomEntryView) : BasePresenter<ExaminationRoomEntryView, ExaminationRoomEntryModel>(view) {
    override fun bind(model: ExaminationRoomEntryModel) {
        fillViews(model)
    }

    fun fillViews(model: ExaminationRoomEntryModel) {

        // Only the month and day are shown, so a range that crosses a year reads, for example,
        // 12.28 ~ 01.03.
        val startDateShow = DateUtils.format(Date(model.startTime), "MM.dd")
        val endDateShow = DateUtils.format(Date(model.endTime), "MM.dd")
        view.examinationRoomInfoTime.text = "$startDateShow ~ $endDateShow"
        view.examinationRoomInfoNum.text = "${model.count}个"

        val clickListener = OpenExaminationRoomClickListener
        view.view.setOnClickListener(clickListener)
    }

    /**
     * As a singleton, the listener keeps no per-model state and reads every URL parameter at click
     * time.
     */
    private object OpenExaminationRoomClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ElrozoUtils.onEvent("驾考首页-考场信息查询")
            val cityCode = CityLocationManager.getInstance().cityCode
            val smallItemType = SolraTixManager.getInstance().solraTix.dbSolraTix
            val kemuModel = KemuStyleManager.getInstance().kemuStyle.value
            val url = CallalinConfig.getContext().getString(R.string.examination_room_url) + "&cityCode=" + cityCode + "&tiku=" + smallItemType + "&kemu=" + kemuModel
            UrlRouter.open(CallalinConfig.getCurrentActivity(), url)
        }
    }

}
