/*
 * Keeps its normal measurement and then rescales one side by a fixed ratio read from XML
 * attributes, leaving the other side as measured. The constructors that get attributes read the
 * ratio and mode in init, and onMeasure applies them.
 */
package com.zenranix.elrozo.android.kotlin.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.zenranix.elrozo.android.R

class RatioImageView : ImageView {

    private companion object {
        /**
         * Mode value 0, also the default when the mode attribute is absent.
         */
        val ModeWidth = 0
        var ModeHeight = 1
            private set
    }

    /**
     * -1 marks no ratio, and any value of zero or below leaves measurement untouched.
     */
    private var ratio = -1f
    private var ratioMode = ModeWidth

    /**
     * Reads no attributes, so ratio stays -1 and this behaves like a plain ImageView.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context!!, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context!!, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView)
            ratio = a.getFloat(R.styleable.RatioImageView_ratioImageView_ratio, -1f)
            ratioMode = a.getInt(R.styleable.RatioImageView_ratioImageView_ratioMode, ModeWidth)
            a.recycle()
        }
    }

    /**
     * Runs after super.onMeasure so it starts from the measured size. For example, ModeWidth with
     * height 200 and ratio 1.5 gives width 300. Any other mode with width 400 and ratio 0.5 gives
     * height 200. toInt truncates, and the new size is not checked against the measure specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ratio <= 0) {
            return
        }
        var height = measuredHeight
        var width = measuredWidth
        // ModeWidth derives the width from the height; every other mode derives the height from the width
        when (ratioMode) {
            ModeWidth -> {
                width = (height * ratio).toInt()
            }
            else -> {
                height = (width * ratio).toInt()
            }
        }
        setMeasuredDimension(width, height)
    }

    /**
     * Always reports false, even inside a layout editor.
     */
    override fun isInEditMode(): Boolean {
        return false
    }
}
