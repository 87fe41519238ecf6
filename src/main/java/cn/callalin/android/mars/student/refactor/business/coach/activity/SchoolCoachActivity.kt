/*
 * Lists the coaches of one driving school and passes a positive result back to the caller.
 * launchForResult puts the school id and name into a Bundle and starts the page for a result.
 * onCreate gives those extras to SchoolCoachFragment, and the title shows the school name.
 * onActivityResult closes the page with RESULT_OK when request code 0 or 1 comes back OK.
 */
package cn.callalin.android.mars.student.refactor.business.coach.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.business.coach.fragment.SchoolCoachFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity

/**
 * 某一驾校的教练列表
 */
class SchoolCoachActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike the sibling pages, this fragment is not assigned to activityHandler; it is only
        // passed to switchFragment.
        val fragment = SchoolCoachFragment().apply {
            arguments = intent.extras
        }
        switchFragment(fragment)
    }

    override fun getTitleText(): String? {
        val intent = getIntent()
        // launchForResult always sets schoolName, so the title is the name the caller passed in.
        return intent.extras.getString(schoolNameKey)
    }

    override fun getStatName(): String {
        return "全部教练页"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request codes 0 and 1 count. For example, RESULT_OK with code 2, or code 0 with
        // RESULT_CANCELED, leaves the page open.
        if (resultCode == Activity.RESULT_OK && (requestCode == 0 || requestCode == 1)) {
            // setResult(Int) forwards RESULT_OK with a null data Intent, so the launching activity
            // receives no extras from this page.
            setResult(Activity.RESULT_OK)
            this.finish()
        }
    }

    companion object {
        var schoolIdKey: String = "schoolId"
            private set
        var schoolNameKey: String = "schoolName"
            private set

        /**
         * 启动驾校教练列表界面
         *
         * @param activity    调用的页面
         * @param requestCode 请求码
         * @param schoolId    驾校id
         * @param schoolName  驾校名称
         */
        fun launchForResult(activity: Activity, requestCode: Int, schoolId: Long, schoolName: String) {
            val intent = Intent(activity, SchoolCoachActivity::class.java).apply {
                // putExtras copies the Bundle's entries into the Intent, so schoolId comes back as
                // a Long and schoolName as a String under these keys.
                putExtras(Bundle().apply {
                    putLong(schoolIdKey, schoolId)
                    putString(schoolNameKey, schoolName)
                })
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

}
