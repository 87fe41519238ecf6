/*
 * Builds a clickable ad item view from one AdItemHandler. It inflates a layout, loads the
 * handler's first image and label into it, and records an impression in the constructor. A click
 * finishes the activity that CallalinConfig reports as current and then reports the click
 * statistic. getView returns the view itself for the MvpView contract.
 */
package com.zenranix.elrozo.android.exam.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.advert.view.AdItemView
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.R

class ExamResultAdView @JvmOverloads constructor(
        context: Context?,
        adItemHandler: AdItemHandler,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AdItemView(context, attrs, defStyleAttr), MvpView {

    init {

        LayoutInflater.from(context).inflate(R.layout.item_exam_result_loading, this)
        val img = findViewById<AdImageView>(R.id.exam_load_ad_img)
        val label = findViewById<TextView>(R.id.exam_load_ad_lable)
        // The impression fires during construction, before the view is attached or shown, so each
        // new instance counts one view.
        adItemHandler.fireViewEvent()
        if (adItemHandler.firstImage != null && StringUtils.isNotEmpty(adItemHandler.firstImage.image)) {
            img.setImageByUrl(adItemHandler.firstImage.image)
        }
        // An empty label sets its TextView to GONE, so it takes no space in the layout.
        if (StringUtils.isEmpty(adItemHandler.label)) {
            label.visibility = View.GONE
        } else {
            label.visibility = View.VISIBLE
            label.setText(adItemHandler.label)
        }
        setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                val activity = CallalinConfig.getCurrentActivity()
                // The activity is finished before the click statistic is sent; when
                // getCurrentActivity gives null, only the statistic is sent.
                activity?.finish()
                adItemHandler.fireClickStatistic()
            }

        })
    }


    override fun getView(): View {
        return this
    }

}
