/*
 * Root view of the forced-login layout that exposes its title, content, name, phone, code and
 * send-request fields to an MVP presenter. Children are looked up once in onFinishInflate, so the
 * fields stay null until the layout has been inflated. The Factory inflates the layout either
 * under a parent or from a context. The layout's root must be this class, or the cast fails.
 */
package com.zenranix.elrozo.android.third.zalvinix.force_login_dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.base.login.view.SmsLoginView

/**
 * 描述 : 强制登陆页面
 */

class ZalvinixForceLoginView : LinearLayout, MvpView, SmsLoginView {

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    /**
     * Public getters with private setters: callers read these views, and only initView assigns
     * them.
     */
    var title: TextView? = null
        private set
    var content: TextView? = null
        private set
    var sendReqText: TextView? = null
        private set
    var loginButton: Button? = null
        private set
    var editName: EditText? = null
        private set
    var editPhone: EditText? = null
        private set
    var editCode: EditText? = null
        private set

    /**
     * Runs after XML inflation, when the children exist. A view built in code without inflation
     * leaves every field null.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Gives the SMS login logic the send-request text as its button, and returns null before
     * inflation.
     */
    override fun getSendSmsButton(): TextView? {
        return sendReqText
    }

    private fun initView() {
        title = findViewById(R.id.title)
        content = findViewById(R.id.content)
        sendReqText = findViewById(R.id.send_req_text)
        loginButton = findViewById(R.id.login)

        editName = findViewById(R.id.edit_name)
        editPhone = findViewById(R.id.edit_phone)
        editCode = findViewById(R.id.edit_code)
    }

    /**
     * Returns this layout itself as the MVP view.
     */
    override fun getView(): View {
        return this
    }

    companion object Factory {
        fun inflate(parent: ViewGroup): ZalvinixForceLoginView {
            // Casts the inflated root, so R.layout.zalvinix_force_login must have this class as
            // its root element.
            return LayoutInflateUtils.inflate(parent, R.layout.zalvinix_force_login) as ZalvinixForceLoginView
        }

        fun create(context: Context): ZalvinixForceLoginView {
            return LayoutInflateUtils.inflateFromContext(context, R.layout.zalvinix_force_login) as ZalvinixForceLoginView
        }
    }
}
