/*
 * Renders one ad entry in the same row layout used for normal topic items, filling it entirely in
 * the constructor from the given AdItemHandler. The handler supplies the title, label and first
 * image. Displaying the image fires the handler's view event, and a click anywhere on the row
 * fires its click statistic.
 */
package com.zenranix.elrozo.android.main.official_wechat.mvp.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.view.AdItemView
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.R

/**
 * adItemHandler is not stored as a field; only the click listener below keeps a reference to it.
 */
class VallaVioADView @JvmOverloads constructor(context: Context,
                                                     adItemHandler: AdItemHandler,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : AdItemView(context, attrs, defStyleAttr), MvpView {
    var title: TextView
    var time: TextView
    var lable: TextView
    var img: CallalinImageView
    var icon: CallalinImageView
    var divider: View

    init {
        LayoutInflater.from(context).inflate(R.layout.item_list_official_wechat_topic, this)
        title = findViewById(R.id.official_wechat_topic_title)
        time = findViewById(R.id.official_wechat_topic_time)
        lable = findViewById(R.id.official_wechat_topic_label)
        img = findViewById(R.id.official_wechat_topic_img)
        icon = findViewById(R.id.official_wechat_topic_icon)
        divider = findViewById(R.id.official_wechat_topic_divider)
        title.text = adItemHandler.contentTitle
        var labelstr = adItemHandler.label
        // The time slot shows the ad label styled as a red tag
        if (StringUtils.isNotEmpty(labelstr)) {
            time.text = adItemHandler.label
            time.textSize = 10f
            // Padding is 5dp left and right and 2dp top and bottom, converted to pixels so that it
            // leaves room inside the rounded red background.
            time.setPadding(DisplayUtils.dip2px(5f), DisplayUtils.dip2px(2f), DisplayUtils.dip2px(5f), DisplayUtils.dip2px(2f))
            time.gravity = Gravity.CENTER
            time.setTextColor(Color.parseColor("#F45353"))
            time.setBackgroundResource(R.drawable.bg__round_corner_red_shape)
        } 
        // Label and icon are always hidden for ads, whatever the layout declares. When the ad
        // label is empty, the time view keeps its layout defaults.
        lable.visibility = View.GONE
        icon.visibility = View.GONE
        // The view event fires only when there is a first-image URL to show, so an ad without an
        // image is never reported as viewed from this code.
        if (StringUtils.isNotEmpty(adItemHandler.firstImage.image)) {
            adItemHandler.fireViewEvent()
            img.displayImage(adItemHandler.firstImage.image, -1)
        }
        // The listener only records the click statistic and does no navigation of its own.
        setOnClickListener { adItemHandler.fireClickStatistic() }
    }

    override fun getView(): View {
        return this
    }


}
