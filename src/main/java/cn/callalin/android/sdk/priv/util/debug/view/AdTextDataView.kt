/*
 * A text view used as an MVP view, filled by AdTextDataPresenter with text and a click listener.
 * Every constructor runs init for 18sp text and equal padding, and getView returns the view
 * itself.
 */
package cn.callalin.android.sdk.priv.util.debug.view

import android.content.Context
import android.support.annotation.RestrictTo
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.ui.framework.mvp.MvpView

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdTextDataView : AppCompatTextView, MvpView {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Runs after the superclass constructor has read attrs, so these settings win over a text size
     * or padding given in XML.
     */
    private fun init() {
        textSize = 18f

        val padding = DimensionUtils.dip2px(10f)
        setPadding(padding, padding, padding, padding)
    }

    override fun getView(): View {
        return this
    }

}
