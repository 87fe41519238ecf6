/*
 * Shows the schools recommended by past learners by hosting PraiseSchoolDetailFragment under a
 * title bar, with the launch Intent's extras as its arguments. The launchers mirror those in
 * PraiseSchoolActivity, writing the city code and name only when they are not null.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.school.fragment.PraiseSchoolDetailFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

class PraiseSchoolDetailActivity : MarsBaseTitleActivity() {

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        activityHandler = PraiseSchoolDetailFragment()
        // The fragment's arguments are the Intent's extras, which are null when neither city value
        // was given.
        activityHandler?.arguments = intent.extras
        switchFragment(activityHandler)
    }

    override fun getTitleText(): String = "学姐学长推荐的驾校"

    companion object Launcher {
        @JvmStatic
        fun launch(context: Context) {
            // Passing null for both city values starts the page with no city extras at all.
            launch(context, null, null)
        }

        @JvmStatic
        fun launch(context: Context, cityCode: String?, cityName: String?) {
            MarsCommonUtils.startIntent(context, Intent(context, PraiseSchoolDetailActivity::class.java)
                    .apply {
                        // A null city leaves its key absent rather than set to null.
                        cityCode?.let { putExtra(EXTRA_CITY_CODE, it) }
                        cityName?.let { putExtra(EXTRA_CITY_NAME, it) }
                    })
        }

        const val EXTRA_CITY_CODE = "cityCode"
        const val EXTRA_CITY_NAME = "cityName"
    }

}
