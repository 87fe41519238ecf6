/*
 * Shows a vertical list of ads, with one inflated row per AdItemHandler holding a title,
 * description, icon and optional label. setData rebuilds the rows on every call and hides the view
 * when the list is null or empty. As each row is added, it reports that row's view event to its
 * handler. Clicking a row only fires the handler's click statistic through AdClickListener.
 */
package com.zenranix.elrozo.android.ui.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import com.zenranix.elrozo.android.R

/**
 * 单列表广告 标题、副标题、图标、标签形式
 */
class CustomAdListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    fun setData(adList: MutableList<AdItemHandler>?) {
        // Clearing first stops rows from earlier calls from piling up, including when the new list
        // is empty.
        removeAllViews()
        // Null or empty lists hide the view; a non-empty list sets it back to visible.
        if (adList != null) {
            if (adList.size == 0) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                for ((index, item) in adList.withIndex()) {
                    // With attachToRoot set to false, the row itself is returned, so it can be
                    // filled before addView. The layout params still come from this parent.
                    val wrapper = LayoutInflater.from(context).inflate(R.layout.custom_ad_lable_item, this, false)
                    val title = wrapper.findViewById<TextView>(R.id.title_text)
                    val sub = wrapper.findViewById<TextView>(R.id.sub_title_text)
                    val icon = wrapper.findViewById<CallalinImageView>(R.id.icon_image)
                    val label = wrapper.findViewById<TextView>(R.id.ad_label)
                    title.text = item.adItem.content.title
                    sub.text = item.adItem.description
                    icon.loadNetworkImage(item.adItem.content.icon, 0)
                    // A row with an empty label hides the label view instead of showing a blank
                    // tag.
                    if (StringUtils.isEmpty(item.label)) {
                        label.visibility = View.GONE
                    } else {
                        label.visibility = View.VISIBLE
                        label.text = item.label
                    }
                    wrapper.setOnClickListener(AdClickListener(item))
                    item.fireViewEvent()

                    addView(wrapper)
                }
            }
        } else {
            visibility = View.GONE
        }
    }
}
