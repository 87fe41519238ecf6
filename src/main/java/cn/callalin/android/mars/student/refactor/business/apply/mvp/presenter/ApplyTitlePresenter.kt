/*
 * Drives the apply home page title bar. bind attaches click handlers for the message box, the city
 * switch and the search entry, then refreshes the unread red dot and shows the current city from
 * the location manager. The red dot follows MessageManager's unread count and is rechecked on
 * bind, after the message box is opened, and whenever outside code calls refreshRedDot.
 * setThemeColors recolours the city text and tints three icons, where a filter colour of 0 means
 * remove the tint.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.content.Intent
import android.support.annotation.ColorInt
import android.view.View
import app.booking.StatLogger
import app.location.CityLocationManager as LocationManager
import cn.callalin.android.message.MessageManager
import cn.callalin.android.mars.student.refactor.business.apply.view.ApplyTitleView
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity
import cn.callalin.android.message.activity.MessageGroupActivity
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.utils.ElrozoUtils

class ApplyTitlePresenter(view: ApplyTitleView) : BasePresenter<ApplyTitleView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        view.mainTopMore.setOnClickListener({
            ElrozoUtils.onEvent("消息盒子＋号")
            val context = view.context
            context.startActivity(Intent(context, MessageGroupActivity::class.java))
            updateRedDotVisibility()
        })
        view.llApplyCity.setOnClickListener({
            LocationSearchActivity.launchInCity(view.context, true)
            StatLogger.logEvent("evtetec201605", "切换城市-报名首页")
        })
        // Reuses the singleton object listener, so no new listener is allocated on each bind.
        view.llApplySearch.setOnClickListener(ApplySearchClickListener)

        updateRedDotVisibility()
        // The city name may be null or empty, and setApplyCity then hides the label instead of
        // showing blank text.
        LocationManager.getInstance().getCityName().let { setApplyCity(it) }
    }

    fun refreshRedDot() {
        updateRedDotVisibility()
    }

    fun setApplyCity(city: String?) {
        // Null and empty are handled the same way, by removing the label from the layout with
        // GONE.
        if (city == null || city.isEmpty()) {
            view.tvApplyCity.visibility = View.GONE
        } else {
            view.tvApplyCity.visibility = View.VISIBLE
            // The city suffix "市" is dropped for display
            if (city.contains("市")) {
                // For example, "北京市" becomes "北京". replace removes every occurrence of the suffix,
                // not only a trailing one.
                view.tvApplyCity.text = city.replace("市", "")
            } else {
                view.tvApplyCity.text = city
            }
        }
    }

    fun setThemeColors(@ColorInt textColor: Int, @ColorInt filterColor: Int) {
        view.tvApplyCity.setTextColor(textColor)
        // 0 is taken as "no tint" and clears all three filters. As a ColorInt, 0 is fully
        // transparent black, so that colour can never be applied as a tint here.
        if (filterColor == 0) {
            view.mainTopMore.clearColorFilter()
            view.redDot.clearColorFilter()
            view.applyArrow.clearColorFilter()
        } else {
            view.mainTopMore.setColorFilter(filterColor)
            view.redDot.setColorFilter(filterColor)
            view.applyArrow.setColorFilter(filterColor)
        }
    }

    /**
     * Synchronized on this presenter instance, so calls arriving from several threads run the
     * read-then-write one at a time.
     */
    @Synchronized
    private fun updateRedDotVisibility() {
        val info = MessageManager.getUnreadInfo()
        // Only a positive unread count shows the dot. Zero or a negative count hides it.
        view.redDot.visibility = if (info.unreadCount > 0) View.VISIBLE else View.GONE
    }

}
