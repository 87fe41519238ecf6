/*
 * Shows the guide page as a full-screen activity hosting ElrozoGuideFragment, starting with status
 * bar mode 0. setDarkStatusBar switches the mode later. The launch overloads put the city code and
 * name on the Intent only when they are not null.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.school.fragment.ElrozoGuideFragment
import cn.callalin.android.mars.student.refactor.common.activity.BaseFullActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

class ElroZoGuideActivity : BaseFullActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment gets no arguments here, so the city extras stay on the Intent and are not
        // passed to it as arguments.
        switchFragment(ElrozoGuideFragment())
        // Mode 0 is the same value that setDarkStatusBar(false) sets.
        setStatusBarMode(0)
    }

    override fun getStatName(): String = "驾考指南"

    fun setDarkStatusBar(isDark: Boolean) {
        // true maps to mode 1 and false to mode 0.
        setStatusBarMode(if (isDark) 1 else 0)
    }

    companion object Launcher {
        @JvmStatic
        fun launch(context: Context) {
            launch(context, null, null)
        }

        @JvmStatic
        fun launch(context: Context, cityCode: String?, cityName: String?) {
            MarsCommonUtils.startIntent(context, Intent(context, ElroZoGuideActivity::class.java)
                    .apply {
                        // A null city is left out, so the key is absent; getStringExtra still
                        // returns null for it.
                        cityCode?.let { putExtra(EXTRA_CITY_CODE, it) }
                        cityName?.let { putExtra(EXTRA_CITY_NAME, it) }
                    })
        }

        const val EXTRA_CITY_CODE = "cityCode"
        const val EXTRA_CITY_NAME = "cityName"
    }

}
