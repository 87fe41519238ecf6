/*
 * MVP view contract that exposes the send-SMS button, which may be null.
 */
package com.zenranix.elrozo.android.base.login.view

import android.widget.TextView
import cn.callalin.android.ui.framework.mvp.MvpView

interface SmsLoginView : MvpView {

    fun getSendSmsButton(): TextView?
}
