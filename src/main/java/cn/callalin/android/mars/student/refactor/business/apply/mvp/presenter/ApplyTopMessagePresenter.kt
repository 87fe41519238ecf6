/*
 * Fills a rotating headline banner from an ApplyTopMessageModel. A null model or an empty item
 * list hides the banner. Otherwise the marquee is stopped, one item view is inflated per message,
 * and the views are handed to the marquee with a period of 3000. Rotation starts only when there
 * are two or more items. A click reads the marquee's current position and opens that item's action
 * URL, so view positions must match itemList indexes.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import android.view.ViewGroup
import app.booking.StatLogger
import navigation.UrlRouter
import cn.callalin.android.mars.student.refactor.business.apply.model.ApplyTopMessageModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyTopMessageItemView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyTopMessageView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class ApplyTopMessagePresenter(view: ApplyTopMessageView) : BasePresenter<MvpView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // The cast throws ClassCastException for any other BaseModel subtype. A null model passes
        // through and hides the banner.
        bindMessageList(model as ApplyTopMessageModel?)
    }

    fun bindMessageList(model: ApplyTopMessageModel?) {
        if (model == null) {
            (view as ApplyTopMessageView).visibility = View.GONE
        } else {
            val itemList = model.itemList
            if (itemList == null || itemList.isEmpty()) {
                (view as ApplyTopMessageView).visibility = View.GONE
            } else {
                (view as ApplyTopMessageView).marqueeView.stop()
                (view as ApplyTopMessageView).visibility = View.VISIBLE

                // Views are added in itemList order, so view i shows itemList[i]. The click
                // handler relies on this when it indexes by the marquee position.
                val list = ArrayList<ApplyTopMessageItemView>()
                for (topMessage in itemList!!) {
                    val itemView = ApplyTopMessageItemView.inflate((view as ApplyTopMessageView).marqueeView as ViewGroup)
                    itemView.tvTitle.text = topMessage.name
                    itemView.tvDesc.text = topMessage.message
                    itemView.ivNotice.loadImage(topMessage.iconUrl, -1)
                    list.add(itemView)
                }
                (view as ApplyTopMessageView).marqueeView.setViews(list)
                (view as ApplyTopMessageView).marqueeView.period = 3000
                // With a single item the banner stays static. It stays stopped because of the stop
                // call above.
                if (list.size > 1) {
                    (view as ApplyTopMessageView).marqueeView.start()
                }

                (view as ApplyTopMessageView).setOnClickListener(
                        {
                            // The position is read at click time, so the item currently on screen
                            // is opened. The list looked up is the one captured by this bind.
                            val position = (view as ApplyTopMessageView).marqueeView.position
                            UrlRouter.open(itemList!!.get(position).actionUrl)
                            StatLogger.logDefaultEvent("报名首页-驾校头条-" + itemList!!.get(position).countName + "-点击")
                        }
                )
            }
        }
    }
}
