/*
 * Shows a list of images in a SchoolBusFragment under the title "班车路线". launch stores the images
 * under EXTRA_PIC_LIST and starts the page with context.startActivity. onCreate then hands the
 * whole extras bundle to SchoolBusFragment.newInstance, so the fragment reads the list by the same
 * key.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.business.comment.model.Image
import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolBusFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity

class SchoolBusActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the page is started with no extras at all. launch always adds the list,
        // so the bundle exists when it is the caller.
        val bundle = intent.extras!!
        switchFragment(SchoolBusFragment.newInstance(bundle))
    }

    override fun getTitleText(): String {
        return "班车路线"
    }

    companion object {

        const val EXTRA_PIC_LIST = "extraPicList"

        /**
         * ArrayList<Image> resolves to the Serializable overload of putExtra, so every Image in
         * the list must be serializable when the intent is sent.
         */
        fun launch(context: Context, list: ArrayList<Image>) {
            val intent = Intent(context, SchoolBusActivity::class.java)
            intent.putExtra(EXTRA_PIC_LIST, list)
            context.startActivity(intent)
        }

    }

}
