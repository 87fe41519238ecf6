package cn.callalin.android.mars.student.refactor.business.school.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout
import cn.callalin.android.ui.framework.mvp.MvpView

import jiakaokeyi.app.good.R

/**
 * The picture report dialog's content: the reasons to pick from, close and submit.
 */
class DialogPictureReportView : LinearLayout, MvpView {

    lateinit var selectLayout: SelectLinearLayout
    lateinit var ivClose: ImageView
    lateinit var tvSubmit: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        selectLayout = findViewById(R.id.select_layout) as SelectLinearLayout
        ivClose = findViewById(R.id.iv_close) as ImageView
        tvSubmit = findViewById(R.id.tv_submit) as TextView
    }

    override fun getView(): View = this

    companion object {
        @JvmStatic
        fun newInstance(context: Context): DialogPictureReportView {
            return LayoutInflateUtils.inflateWithContext(context, R.layout.dialog_picture_report) as DialogPictureReportView
        }
    }
}
