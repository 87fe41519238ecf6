/*
 * Hosts the school comparison screen, a SchoolPkFragment, with the intent extras as its arguments.
 * launch may pass an EvteTecDetail under DETAIL_KEY, or nothing. onActivityResult forwards every
 * result it receives to the fragment held in activityHandler, so the fragment can react to pages
 * it started through this activity.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolPkFragment
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import kotlin.jvm.JvmOverloads

class SchoolPkActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityHandler = SchoolPkFragment()
        activityHandler.arguments = intent.extras
        switchFragment(activityHandler)
    }

    override fun getTitleText(): String = "驾校对比"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // activityHandler is assigned in onCreate, so it is set before any result arrives.
        activityHandler.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        /**
         * This is a plain val rather than a const, so Java code reads it through the Companion
         * getter.
         */
        val DETAIL_KEY = "evtetecDetail"

        @JvmOverloads
        fun launch(context: Context, detail: EvteTecDetail? = null) {
            val intent = Intent(context, SchoolPkActivity::class.java)
            // With no detail the key is left out entirely, so the fragment finds it absent rather
            // than null.
            if(detail != null) {
                intent.putExtra(DETAIL_KEY, detail)
            }
            MarsCommonUtils.startIntent(context, intent)
        }
    }
}
