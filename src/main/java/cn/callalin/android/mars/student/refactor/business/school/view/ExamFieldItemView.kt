package cn.callalin.android.mars.student.refactor.business.school.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.ui.framework.mvp.MvpView

import jiakaokeyi.app.good.R

/**
 * One exam field row, inflated from exam_field_item.
 */
class ExamFieldItemView : RelativeLayout, MvpView {

    lateinit var logo: CallalinImageView
    lateinit var tvName: TextView
    lateinit var tvDistance: TextView
    lateinit var tvAddress: TextView
    lateinit var tvKemu: TextView
    lateinit var ivZiyoukaochang: ImageView
    lateinit var llPicNum: LinearLayout
    lateinit var tvPicNum: TextView
    lateinit var line: View

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        logo = findViewById(R.id.logo) as CallalinImageView
        tvName = findViewById(R.id.tv_name) as TextView
        tvDistance = findViewById(R.id.tv_distance) as TextView
        tvAddress = findViewById(R.id.tv_address) as TextView
        tvKemu = findViewById(R.id.tv_kemu) as TextView
        ivZiyoukaochang = findViewById(R.id.iv_ziyoukaochang) as ImageView
        llPicNum = findViewById(R.id.ll_pic_num) as LinearLayout
        tvPicNum = findViewById(R.id.tv_pic_num) as TextView
        line = findViewById(R.id.line) as View
    }

    override fun getView(): View = this

    companion object {
        @JvmStatic
        fun newInstance(parent: ViewGroup): ExamFieldItemView {
            return LayoutInflateUtils.inflateWithParent(parent, R.layout.exam_field_item) as ExamFieldItemView
        }
    }
}
