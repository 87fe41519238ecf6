package cn.callalin.android.sdk.priv.item.drive

import android.content.Context
import android.support.annotation.RestrictTo
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 网络错误提示，按钮重新加载
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class NetErrorView(context: Context) : LinearLayout(context) {
    private val button = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val message = TextView(context)
        message.text = "网络不给力，请检查网络后重试"
        addView(message)
        button.text = "重新加载"
        addView(button)
    }

    fun setOnButtonClickListener(listener: OnButtonClickListener?) {
        button.setOnClickListener { listener?.onButtonClick() }
    }

    interface OnButtonClickListener {
        fun onButtonClick()
    }
}
