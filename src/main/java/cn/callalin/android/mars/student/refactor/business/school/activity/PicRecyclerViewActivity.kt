/*
 * Shows a picture list under a fixed title. The fragment is built by
 * PicRecyclerViewFragment.Factory from the Intent's extras, which launch fills from the id, id
 * type, report flag and title under the companion keys.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.school.fragment.PicRecyclerViewFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity

class PicRecyclerViewActivity: MarsBaseTitleActivity() {

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        val factory = PicRecyclerViewFragment.Factory
        // intent.extras is passed as is and is null if the activity was started with no extras.
        val fragment = factory.create(intent.extras)
        switchFragment(fragment)
    }

    override fun getTitleText(): String {
        return "图片列表"
    }

    companion object Launcher {
        /**
         * These keys are var, not const, so if one is reassigned, launch writes under the new
         * name.
         */
        var EXTRA_ID = "id"
        var EXTRA_ID_TYPE = "idType"
        var EXTRA_CAN_REPORT = "canReport"
        var EXTRA_TITLE = "title"

        fun launch(context: Context, id: Long, idType: Int, canReport: Boolean, title: String) {
            val intent = Intent(context, PicRecyclerViewActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as an application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_ID_TYPE, idType)
            intent.putExtra(EXTRA_CAN_REPORT, canReport)
            intent.putExtra(EXTRA_TITLE, title)
            // Unlike the other launchers, this one calls context.startActivity directly rather
            // than MarsCommonUtils.startIntent.
            context.startActivity(intent)
        }
    }

}
