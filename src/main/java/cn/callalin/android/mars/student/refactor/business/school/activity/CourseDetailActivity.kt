/*
 * Opens a course detail page by hosting CourseDetailFragment under a title bar, with the launch
 * Intent's extras as the fragment's arguments. The two launch overloads both end in the
 * five-argument one, which writes the course id, inquiry id, target type and source under the
 * companion keys. The same text is used for the title and the stat name.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.refactor.business.school.fragment.CourseDetailFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

class CourseDetailActivity : MarsBaseTitleActivity() {

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        val fragment = CourseDetailFragment()
        // No copy is made here; the fragment's arguments are the Intent's extras Bundle, which is
        // null if there were no extras.
        fragment.arguments = intent.extras
        switchFragment(fragment)
    }

    override fun getTitleText(): String = "班型详情"

    override fun getStatName(): String = "班型详情"

    companion object Launcher {
        @JvmStatic
        fun launch(context: Context, course: Long, inquiryId: Long, targetType: InquiryTargetType) {
            launch(context, course, inquiryId, targetType, null)
        }

        @JvmStatic
        fun launch(context: Context, course: Long, inquiryId: Long, targetType: InquiryTargetType, source: String? = null) {
            MarsCommonUtils.startIntent(context, Intent(context, CourseDetailActivity::class.java)
                    .apply {
                        putExtra(EXTRA_COURSE, course)
                        putExtra(EXTRA_INQUIRY_ID, inquiryId)
                        // This compiles only through the Serializable or Parcelable putExtra
                        // overload, so InquiryTargetType is one of those.
                        putExtra(EXTRA_INQUIRY_TYPE, targetType)
                        // A null source is still written under its key, with a null value, unlike
                        // the city launchers that skip null values.
                        putExtra(EXTRA_SOURCE, source)
                    })
        }

        const val EXTRA_COURSE = "course"
        const val EXTRA_INQUIRY_ID = "inquiryId"
        const val EXTRA_INQUIRY_TYPE = "inquiryType"
        const val EXTRA_SOURCE = "source"
    }

}
