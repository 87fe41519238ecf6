/*
 * Holds one normal topic row by inflating the shared topic-row layout into a RelativeLayout. It
 * exposes the row's text, image, divider and menu views as properties for a presenter to bind.
 * Unlike the ad row, it binds no data and sets no listener itself.
 */
package com.zenranix.elrozo.android.main.official_wechat.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.R

class VallaVioItemView @JvmOverloads constructor(context: Context,
                                                              attrs: AttributeSet? = null,
                                                              defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), MvpView {
    var title: TextView
    var time: TextView
    var lable: TextView
    var img: CallalinImageView
    var icon: CallalinImageView
    var divider: View
    var menu: View

    init {
        // Uses the same layout as VallaVioADView. Lookups must follow the inflate.
        LayoutInflater.from(context).inflate(R.layout.item_list_official_wechat_topic, this)
        title = findViewById(R.id.official_wechat_topic_title)
        time = findViewById(R.id.official_wechat_topic_time)
        lable = findViewById(R.id.official_wechat_topic_label)
        img = findViewById(R.id.official_wechat_topic_img)
        icon = findViewById(R.id.official_wechat_topic_icon)
        divider = findViewById(R.id.official_wechat_topic_divider)
        // menu is the only view looked up here that the ad row leaves unused.
        menu = findViewById(R.id.menu)
    }

    override fun getView(): View {
        return this
    }


}
