/*
 * Wraps the train_field_item layout as a row holding nine child views: an image, several texts, a
 * plain line view, an icon and a picture-count group. Both factory methods inflate the layout and
 * cast its root to this class, so that root element must be this view. onFinishInflate binds all
 * nine views by id once the children exist. Until then, each lateinit field throws when read.
 */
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

class TrainFieldItemView : RelativeLayout, MvpView {

    lateinit var tvPicNum: TextView
    lateinit var llPicNum: LinearLayout
    lateinit var logo: CallalinImageView
    lateinit var tvDistance: TextView
    lateinit var line: View
    lateinit var ivNearest: ImageView
    lateinit var tvKeMu: TextView
    lateinit var tvAddress: TextView
    lateinit var tvName: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Each cast is to a non-null type, so a layout missing any of these ids fails here during
     * inflation rather than later at first use.
     */
    private fun initView() {
        logo = findViewById(R.id.logo) as CallalinImageView
        tvName = findViewById(R.id.tv_name) as TextView
        tvDistance = findViewById(R.id.tv_distance) as TextView
        tvAddress = findViewById(R.id.tv_address) as TextView
        line = findViewById(R.id.line) as View
        ivNearest = findViewById(R.id.iv_nearest) as ImageView
        llPicNum = findViewById(R.id.ll_pic_num) as LinearLayout
        tvPicNum = findViewById(R.id.tv_pic_num) as TextView
        tvKeMu = findViewById(R.id.tv_kemu) as TextView
    }

    companion object Factory {
        fun inflate(parent: ViewGroup): TrainFieldItemView {
            return LayoutInflateUtils.inflateWithParent(parent, R.layout.train_field_item) as TrainFieldItemView
        }

        fun inflateFrom(context: Context): TrainFieldItemView {
            return LayoutInflateUtils.inflateWithContext(context, R.layout.train_field_item) as TrainFieldItemView
        }
    }

    override fun getView(): View = this
}
