/*
 * Shows a school's notices in a SchoolNoticeFragment. launch writes three extras, and onCreate
 * gives the whole intent bundle to the fragment unchanged as its arguments. The activity reads
 * none of the values itself; it only carries them through.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolNoticeFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

/**
 * 驾校公告
 */
class SchoolNoticeActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is kept in activityHandler, and its arguments are set before switchFragment
        // so they are in place when it attaches.
        activityHandler = SchoolNoticeFragment()
        activityHandler.arguments = intent.extras
        switchFragment(activityHandler)
    }

    override fun getTitleText() = "驾校公告"

    companion object {

        /**
         * evtetecId, evtetecName and targetInquiryType become the fragment's arguments in
         * onCreate, so these keys must stay in step with it. schoolName may be null.
         */
        fun launch(context: Context, evtetecId: Long, schoolName: String?, targetInquiryType: Int) {
            val intent = Intent(context, SchoolNoticeActivity::class.java)
            // Each value keeps its Kotlin type in the bundle. evtetecId is stored as a long and
            // targetInquiryType as an int. A reader using the wrong getter, such as getInt for the
            // id, gets the default instead of the value.
            intent.putExtra("evtetecId", evtetecId)
            intent.putExtra("evtetecName", schoolName)
            intent.putExtra("targetInquiryType", targetInquiryType)
            MarsCommonUtils.startIntent(context, intent)
        }

    }
}
