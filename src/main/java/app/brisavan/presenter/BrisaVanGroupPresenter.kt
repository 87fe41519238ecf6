/*
 * Binds one traffic-icon group item: its name, its icon count, preview icons up to the number of
 * slots the item has, and a viewed-percentage bar. Each presenter registers a broadcast receiver
 * for the icon-scanned action in its constructor. When a broadcast arrives, it recomputes the bar
 * from getScannedCount, so onDestroy must be called to unregister the receiver.
 */
package app.brisavan.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import app.traffic.getScannedCount
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.skill.activity.BrisaVanDetailActivity
import com.zenranix.elrozo.android.skill.model.BrisaVanGroupModel
import com.zenranix.elrozo.android.skill.view.BrisaVanGroupItemView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.KemuStyleManager

class BrisaVanGroupPresenter (view: BrisaVanGroupItemView) : BasePresenter<MvpView, BaseModel>(view) {

    private val scanReceiver = ScanReceiver()
    /**
     * Kept so updateProgress can run again from a broadcast without a model being passed in.
     */
    private var groupModel: BrisaVanGroupModel? = null

    init {
        initReceiver()
    }

    override fun bind(model: BaseModel) {
        bindGroup(model as BrisaVanGroupModel?)
    }

    fun bindGroup(model: BrisaVanGroupModel?) {
        if (model == null) return
        groupModel = model
        val imageList = model.imageList
        (view as BrisaVanGroupItemView).title.text = model.name
        (view as BrisaVanGroupItemView).iconCount.text = "${model.count}张"
        // With no images, every slot is hidden; INVISIBLE keeps the slots' space, so the row
        // layout stays the same.
        if (imageList == null || imageList.isEmpty()) {
            (view as BrisaVanGroupItemView).iconList?.forEach{ it.visibility = View.INVISIBLE }
        } else {
            (view as BrisaVanGroupItemView).iconList?.forEachIndexed{ index, view ->
                if (index >= imageList.size) {
                    view.visibility = View.INVISIBLE
                } else {
                    view.visibility = View.VISIBLE
                    view.displayImage(imageList[index], -1)
                }
            }
        }

        updateProgress()

        (view as BrisaVanGroupItemView).setOnClickListener {
            // A missing group id opens the detail page with 0.
            BrisaVanDetailActivity.launch((view as BrisaVanGroupItemView).context, model.id ?: 0L, model.name)

            ElrozoUtils.onEvent("图标技巧页-" + KemuStyleManager.getInstance().safeKemuStyle.kemuName + "-图标速记")
        }
    }

    private fun updateProgress() {
        if (groupModel != null) {
            // Reads the group's count of seen icons; a missing id is looked up as -1.
            val scanned = getScannedCount(groupModel!!.id ?: -1L)
            // A missing count is treated as Int.MAX_VALUE, which drives the percentage to about 0.
            val totalCount = groupModel!!.count ?: Int.MAX_VALUE
            val finalScanned = Math.min(scanned, totalCount)
            // Rounded to the nearest whole number and capped at 99 while icons remain: 7 of 8
            // gives 87.5 + 0.5 = 88; 199 of 200 gives 99.5 + 0.5 = 100, which is capped to 99.
            val progress = Math.min((finalScanned * 100f / totalCount + 0.5).toInt(), if (finalScanned < totalCount) 99 else 100)
            (view as BrisaVanGroupItemView).scanProgress.progress = progress
            // Progress stays at 99 until every icon is seen, so only a full group shows as completed.
            if (progress == 100) {
                (view as BrisaVanGroupItemView).scanProgressText.text  = "已完成"
            } else {
                (view as BrisaVanGroupItemView).scanProgressText.text  = "已看${progress}%"
            }
        }
    }

    private fun refreshProgress(groupId: Long?) {
        updateProgress()
    }

    private fun initReceiver() {
        val filter = IntentFilter("__action_traffic_icon_scanned__")
        CallalinConfig.getContext().registerReceiver(scanReceiver, filter)
    }

    fun onDestroy() {
        CallalinConfig.getContext().unregisterReceiver(scanReceiver)
    }

    private inner class ScanReceiver: BroadcastReceiver() {
        /**
         * Each icon-scanned broadcast reaches every registered presenter, and each recomputes
         * progress for the group it currently shows.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return

            val groupId = intent.getLongExtra("__extra_traffic_icon_group_id__", 0)
            refreshProgress(groupId)
        }
    }
}
