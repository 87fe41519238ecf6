/*
 * Shows a horizontal row of base-drive lessons under an icon title and a lesson count, or hides
 * the whole section when there are none. bind stores the model and update re-runs the same setup
 * from it, so calling update before any bind does nothing. The inner adapter pairs each item view
 * with a DriveItemPresenter. The mask button opens a fixed page and logs an event named after the
 * current kemu style.
 */
package com.zenranix.elrozo.android.base_drive.presenter

import android.support.v7.widget.LinearLayoutManager
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.config.CallalinConfig
import navigation.UrlRouter
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.base_drive.model.BaseDriveDetailModel
import com.zenranix.elrozo.android.base_drive.view.MainBaseDriveItemView
import com.zenranix.elrozo.android.base_drive.view.MainBaseDriveView
import com.zenranix.elrozo.android.main.model.MainBaseDriveModel
import prefs.KemuStyleManager
import com.zenranix.elrozo.android.ui.DrawableSpan
import com.zenranix.elrozo.android.utils.ElrozoUtils
import recycler.BaseRecyclerAdapter

class MainBaseDrivePresenter(view: MainBaseDriveView) : BasePresenter<MainBaseDriveView, MainBaseDriveModel>(view) {

    private var mainModel: MainBaseDriveModel? = null

    override fun bind(model: MainBaseDriveModel) {
        this.mainModel = model
        initData()
    }

    private fun initData() {
        mainModel?.let {
            val data = it.baseDriveLists
            // Null and empty lists are treated alike and both hide the section.
            if (data == null || data.isEmpty()) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.title.text = getTitle()
                // The count comes from the list size, e.g. 12 lessons give 共12课.
                view.subTitle.text = "共${data.size}课"

                view.recyclerView.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
                view.recyclerView.isFocusableInTouchMode = false

                // Each call builds a new adapter, so update replaces the rows rather than
                // refreshing the existing ones.
                val adapter = DriveItemAdapter()
                view.recyclerView.adapter = adapter
                adapter.setData(data)

                view.seeCarMask.setOnClickListener {
                    UrlRouter.navigate(view.context, "https://share-m.example/activity/panoramaCar/?shareProduct=drivingapp&shareKey=drivingapp-panoramaCar&placeKey=drivingapp-panoramaCar")
                    val kemuStyle = KemuStyleManager.getInstance().kemuStyle
                    ElrozoUtils.onEvent("驾考首页-${kemuStyle.kemuName}-查看考试车")
                }
            }
        }
    }

    fun update() {
        initData()
    }

    private fun getTitle(): CharSequence {
        // The first of the two leading spaces is covered by the icon span below, and the second
        // keeps a gap before the text.
        val result = SpannableString("  基础驾驶")
        val drawable = CallalinConfig.getContext().resources.getDrawable(R.drawable.jk_ic_keer_title_index)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        result.setSpan(DrawableSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }

    inner class DriveItemAdapter : BaseRecyclerAdapter<BaseDriveDetailModel>() {
        override fun createPresenter(view: MvpView?, viewType: Int): BasePresenter<*, *> {
            // This cast relies on createView returning a MainBaseDriveItemView for every view
            // type.
            return DriveItemPresenter(view as MainBaseDriveItemView)
        }

        override fun createView(group: ViewGroup?, viewType: Int): MvpView {
            return MainBaseDriveItemView.createFromParent(group)
        }
    }

}
