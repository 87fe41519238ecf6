/*
 * Click listener that finishes the activity the framework config reports as current, and does
 * nothing when there is none.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.presenter

import android.view.View
import cn.callalin.android.core.config.CallalinConfig

internal object FinishClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        CallalinConfig.getCurrentActivity()?.finish()
    }
}
