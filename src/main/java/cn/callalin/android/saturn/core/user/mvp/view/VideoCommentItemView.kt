/*
 * The row view for one video comment, which returns itself from getView so a presenter can bind
 * it.
 */
package cn.callalin.android.saturn.core.user.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.saturn.R
import cn.callalin.android.ui.framework.mvp.MvpView

class VideoCommentItemView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs), MvpView {

    override fun getView(): View {
        return this
    }

    companion object ViewFactory {
        /**
         * Inflates saturn__video_comment_item and casts the result, which works only when that
         * layout's root is this class.
         */
        fun inflate(context: Context): VideoCommentItemView = LayoutInflateUtils.inflate(context, R.layout.saturn__video_comment_item) as VideoCommentItemView
    }
}
