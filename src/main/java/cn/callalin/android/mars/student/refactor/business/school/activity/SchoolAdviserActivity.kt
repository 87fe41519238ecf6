/*
 * Shows a SchoolAdviserFragment on a full-screen page and passes it the launching intent's extras
 * unchanged, through replaceFragment. The launch helper is the usual way in: it stores an optional
 * CommercialAdvisorInfo under "model" and a refer string under "refer", so these two keys are what
 * reach the fragment.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolAdviserFragment
import cn.callalin.android.mars.student.refactor.business.school.model.CommercialAdvisorInfo
import cn.callalin.android.mars.student.refactor.common.activity.BaseFullActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

class SchoolAdviserActivity : BaseFullActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = SchoolAdviserFragment()
        replaceFragment(fragment, intent.extras, false)
        setStatusBarMode(0)
    }

    override fun getStatName() = "学车顾问"

    companion object {

        /**
         * Both info and refer may be null, and their keys are written either way. The intent goes
         * out through MarsCommonUtils.startIntent rather than context.startActivity.
         */
        fun launch(info: CommercialAdvisorInfo?, refer: String?, context: Context) {
            val intent = Intent(context, SchoolAdviserActivity::class.java)
            intent.putExtra("model", info)
            intent.putExtra("refer", refer)
            MarsCommonUtils.startIntent(context, intent)
        }

    }

}
