/*
 * Shows the detailed comparison of two schools in a SchoolPkDetailFragment and is started for a
 * result. launchForResult writes two ids and two names. onCreate builds the fragment from the
 * whole extras bundle and then sets the title from the names. getTitleText supplies "驾校对比", which
 * stays in place only when a name is missing.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolPkDetailFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity

class SchoolPkDetailActivity : MarsBaseTitleActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when there are no extras. launchForResult always writes all four.
        val bundle = intent.extras!!
        activityHandler = SchoolPkDetailFragment.newInstance(bundle)
        switchFragment(activityHandler)

        val name1 = intent.getStringExtra(name1Key)
        val name2 = intent.getStringExtra(name2Key)
        // Both names are needed. For example, "东方驾校" and "安达" give the title "东方 PK 安达".
        if(name1 != null && name2 != null) {
            title = stripSchoolSuffix(name1) + " PK " + stripSchoolSuffix(name2)
        }
    }

    /**
     * replace removes every "驾校" in the string, not just a trailing one: "驾校之家驾校" becomes "之家".
     */
    private fun stripSchoolSuffix(s: String): String {
        return if(s.contains("驾校")) s.replace("驾校", "") else s
    }

    override fun getTitleText(): String {
        return "驾校对比"
    }

    override fun getStatName(): String {
        return "驾校对比详情"
    }

    companion object {

        /**
         * Read back here only for the names. The ids reach the fragment only inside the bundle
         * passed to newInstance.
         */
        val id1Key = "id1"
        val id2Key = "id2"
        val name1Key = "name1"
        val name2Key = "name2"

        /**
         * An Activity is required so that startActivityForResult can deliver the result, with
         * requestCode, to that activity's onActivityResult.
         */
        fun launchForResult(id1: Long,
                            name1: String,
                            id2: Long,
                            name2: String,
                            activity: Activity,
                            requestCode: Int) {
            val intent = Intent(activity, SchoolPkDetailActivity::class.java)
            intent.putExtra(id1Key, id1)
            intent.putExtra(id2Key, id2)
            intent.putExtra(name1Key, name1)
            intent.putExtra(name2Key, name2)
            activity.startActivityForResult(intent, requestCode)
        }
    }

}
