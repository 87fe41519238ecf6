/*
 * Shows a school's introduction in a SchoolDetailIntroFragment. launch stores a
 * SchoolDetailToIntroModel under "model". onCreate reads that model back only to take the page
 * title from its evtetecName, then gives the whole extras bundle to the fragment as its arguments.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolDetailIntroFragment
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolDetailToIntroModel
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

class SchoolDetailIntroActivity : MarsBaseTitleActivity() {
    /**
     * Left empty because onCreate replaces the title with the school name taken from the model.
     */
    override fun getTitleText(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast is to a non-null type, so it throws if "model" is missing or holds another
        // type.
        val model = intent.getSerializableExtra("model") as SchoolDetailToIntroModel
        setTitle(model.evtetecName)

        // The arguments are set before switchFragment, so the fragment already has them when it is
        // attached.
        activityHandler = SchoolDetailIntroFragment()
        activityHandler.arguments = intent.extras
        switchFragment(activityHandler)
    }

    override fun getStatName(): String {
        return "驾校介绍"
    }


    companion object {

        fun launch(schoolDetailToIntroModel: SchoolDetailToIntroModel, context: Context) {
            val intent = Intent(context, SchoolDetailIntroActivity::class.java)
            intent.putExtra("model", schoolDetailToIntroModel)
            MarsCommonUtils.startIntent(context, intent)
        }

    }
}
