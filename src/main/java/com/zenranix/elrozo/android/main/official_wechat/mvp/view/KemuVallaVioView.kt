/*
 * Inflates a header-plus-list layout into this LinearLayout and exposes its title, description,
 * more text, icon, list and four-button panel as public properties for a presenter to fill. Each
 * property is assigned once in init, right after the inflate, and getView hands this view itself
 * to the MVP framework.
 */
package com.zenranix.elrozo.android.main.official_wechat.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.main.view.MainPageFourButtonPanelView
import com.zenranix.elrozo.android.ui.common.BogusListView

class KemuVallaVioView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MvpView {
    var title:TextView
    var desc :TextView
    var more:TextView
    var icon:CallalinImageView
    var listview :BogusListView
    var fourView:MainPageFourButtonPanelView
    init {
        // Passing this as the root attaches the layout's children to this view, so every
        // findViewById call below must come after this inflate.
        LayoutInflater.from(context).inflate(R.layout.item_official_wechat_view, this)
        title=findViewById(R.id.official_wechat_title)
        desc=findViewById(R.id.official_wechat_desc)
        more=findViewById(R.id.official_wechat_more)
        icon=findViewById(R.id.official_wechat_icon)
        listview=findViewById(R.id.official_wechat_list)
        fourView=findViewById(R.id.fourth_panel)
    }

    /**
     * Returning this means the framework works directly on the inflated layout, not on a wrapper.
     */
    override fun getView(): View {
        return this
    }
}
