/*
 * Shows one ad from an AdResult as a panel that slides up from the bottom when it is created. The
 * first item handler supplies the image and the impression. Tapping the menu clears a stored flag,
 * may toast the subtitle, records a click and hides the panel at once. The close button clears the
 * same flag and slides the panel down before hiding it.
 */
package com.zenranix.elrozo.android.exam.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import image.ImageLoader as ImageUtils
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.utils.ElrozoUtils

class SubjectFourView @JvmOverloads constructor(
        context: Context,
        adResult: AdManager.AdResult,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MvpView {

    val adImageView: ImageView
    val menu: RelativeLayout
    val close: ImageView

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.exam_subject_four_view, this)
        adImageView = findViewById(R.id.ad_image)
        menu = findViewById(R.id.menu)
        close = findViewById(R.id.close)
        // Only the first handler is used, so adItemHandlers must hold at least one entry; its
        // firstImage is read without a null check.
        val itemHandler = adResult.adItemHandlers[0]


        if (StringUtils.isNotEmpty(itemHandler.firstImage.image)) {
            ImageUtils.displayImage(adImageView, itemHandler.firstImage.image)
            // The impression is counted only when there is an image URL to display.
            itemHandler.fireViewEvent()
        }
        menu.setOnClickListener {
            ElrozoUtils.clearFlag("showSaturnSubjectFourViewIfNeed")
            if (StringUtils.isNotEmpty(itemHandler.subTitleValue)) {
                UiThreadUtils.toast(itemHandler.subTitleValue)
            }
            itemHandler.fireClickStatistic()
            // Unlike the close button, the menu hides the panel at once, with no exit animation.
            this@SubjectFourView.visibility = View.GONE
        }
        close.setOnClickListener {
            ElrozoUtils.clearFlag("showSaturnSubjectFourViewIfNeed")
            // 向下滑出后隐藏
            val target = TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f
            )

            target.duration = 500
            // Offsets are fractions of the parent's size, so Y moves from 0 to 1.0. Over 500 ms
            // the panel slides down one parent height, for example 1920 px in a 1920 px parent.
            this@SubjectFourView!!.startAnimation(target)
            target.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // A TranslateAnimation does not move the view's layout position, so without
                    // this the panel would snap back into place when the animation ends.
                    this@SubjectFourView.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animation?) {

                }

            })
        }

        // 从底部滑入
        val animation = TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        )

        animation.duration = 500
        // The entry animation runs Y from 1.0 to 0: the panel starts one parent height below its
        // place and slides up over 500 ms.
        startAnimation(animation)
    }


    override fun getView(): View {
        return this
    }
}
