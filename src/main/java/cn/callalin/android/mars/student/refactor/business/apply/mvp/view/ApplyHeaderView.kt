/*
 * Header view for the apply screen, made by inflating the apply_header layout through the
 * companion factories rather than built in code. Once inflation finishes, onFinishInflate caches
 * the top bar background child in topBarBgView, and getView hands the layout itself to the MVP
 * framework.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.ui.framework.mvp.MvpView

import jiakaokeyi.app.good.R

class ApplyHeaderView : LinearLayout, MvpView {
    /**
     * Set only in onFinishInflate, so reading it on an instance made by a constructor alone
     * throws.
     */
    lateinit var topBarBgView: View

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        topBarBgView = findViewById(R.id.view_top_bar_bg) as View
    }


    override fun getView(): View {
        return this
    }

    companion object {
        fun inflateFromParent(parent: ViewGroup): ApplyHeaderView {
            return LayoutInflateUtils.inflate(parent, R.layout.apply_header) as ApplyHeaderView
        }

        fun inflateFromContext(context: Context): ApplyHeaderView {
            return LayoutInflateUtils.inflateWithContext(context, R.layout.apply_header) as ApplyHeaderView
        }
    }
}
