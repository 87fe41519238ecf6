/*
 * Lists schools with good word of mouth by hosting PraiseSchoolFragment under a title bar, with
 * the launch Intent's extras as its arguments. Both launch overloads go through the three-argument
 * one, which writes the city code and name only when they are not null.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.school.fragment.PraiseSchoolFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

class PraiseSchoolActivity : MarsBaseTitleActivity() {

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        activityHandler = PraiseSchoolFragment()
        // The Intent's extras become the fragment's arguments, or null when launched with no city.
        activityHandler?.arguments = intent.extras
        switchFragment(activityHandler)
    }

    override fun getTitleText(): String = "口碑驾校"

    companion object Launcher {
        @JvmStatic
        fun launch(context: Context) {
            // Passing null for both city values leaves the Intent with no extras.
            launch(context, null, null)
        }

        @JvmStatic
        fun launch(context: Context, cityCode: String?, cityName: String?) {
            MarsCommonUtils.startIntent(context, Intent(context, PraiseSchoolActivity::class.java)
                    .apply {
                        // A null city is left out, so its key is absent rather than set to null.
                        cityCode?.let { putExtra(EXTRA_CITY_CODE, it) }
                        cityName?.let { putExtra(EXTRA_CITY_NAME, it) }
                    })
        }

        const val EXTRA_CITY_CODE = "cityCode"
        const val EXTRA_CITY_NAME = "cityName"
    }

}
