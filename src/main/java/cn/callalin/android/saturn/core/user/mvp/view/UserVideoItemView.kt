/*
 * A frame layout that inflates saturn__view_user_video_item into itself when constructed and
 * returns itself as its MvpView.
 */
package cn.callalin.android.saturn.core.user.mvp.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import cn.callalin.android.saturn.R
import cn.callalin.android.ui.framework.mvp.MvpView

class UserVideoItemView
@JvmOverloads constructor(context: Context?) : FrameLayout(context), MvpView {

    override fun getView(): View = this

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__view_user_video_item, this)
    }

}
