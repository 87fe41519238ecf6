/*
 * Shows a single ad item: an image, an optional label, and a label area that hides the whole ad
 * when tapped. Its owner creates the view, which inflates its layout in the init block, and then
 * passes an AdItemHandler to setAdItemHandler. That call records a view event, fills in the
 * content and wires the click statistic.
 */
package com.zenranix.elrozo.android.exam_project.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.advert.view.AdItemView
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.R.id as ResId

class LorviVanDetailADView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AdItemView(context, attrs, defStyleAttr), MvpView {

    val labelView: TextView
    val adImageView: AdImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.item_exam_project_detail_ad_view, this)
        labelView = findViewById(ResId.exam_ad_label)
        adImageView = findViewById(ResId.exam_ad_img)
        // Inside this lambda, view resolves to getView(), which returns this, so a tap on the
        // label area hides the whole ad and not just the label.
        findViewById<View>(ResId.exam_ad_label_layout).setOnClickListener {
            view.visibility = View.GONE
        }

    }

    /**
     * Returns itself, so the MVP framework uses this view as its own root.
     */
    override fun getView(): View {
        return this
    }

    /**
     * A null handler leaves the view as it was. Each non-null call fires a view event again and
     * replaces the click listener. An empty image URL keeps whatever image was shown before.
     */
    fun setAdItemHandler(adItemHandler: AdItemHandler?) {
        if (adItemHandler != null) {
            adItemHandler.fireViewEvent()
            if (StringUtils.isNotEmpty(adItemHandler.adItem.content.image)) {
                adImageView.setImageByUrl(adItemHandler.adItem.content.image)
            }
            if (StringUtils.isEmpty(adItemHandler.label)) {
                labelView.visibility = View.GONE
            } else {
                labelView.visibility = View.VISIBLE
                labelView.text = adItemHandler.label
            }
            setOnClickListener {
                adItemHandler.fireClickStatistic()
            }
        }
    }
}
