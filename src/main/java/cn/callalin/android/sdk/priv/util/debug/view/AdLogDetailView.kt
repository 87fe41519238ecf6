/*
 * An MVP view for one log entry: it inflates a layout into itself and keeps its date text view,
 * log text view and stack view as properties for a presenter to fill.
 */
package cn.callalin.android.sdk.priv.util.debug.view

import android.content.Context
import android.support.annotation.RestrictTo
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.callalin.android.advert_sdk.R
import cn.callalin.android.ui.framework.mvp.MvpView

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdLogDetailView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), MvpView {

    val date: TextView

    val log: TextView

    val stack: View

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.adsdk__ad_item_log_detail, this)
        date = findViewById(R.id.date)
        log = findViewById(R.id.log)
        stack = findViewById(R.id.stack)
    }

    override fun getView(): View {
        return this
    }

}
