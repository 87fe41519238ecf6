/*
 * Shows the courseware list under a fixed title with the top-right panel hidden. launch starts the
 * activity and adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity. onCreate creates a
 * CoursewareListFragment, passes on the intent's extras as its arguments, and places it in
 * R.id.container.
 */
package com.zenranix.elrozo.android.main.courseware.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.main.courseware.fragment.CoursewareListFragment

class CoursewareEntryActivity : ElrozoCoreBaseActivity() {

    companion object {
        fun launch(context: Context) {
            Intent(context, CoursewareEntryActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(this)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_courseware_entry
    }

    override fun getStatName(): String {
        return "课件项目页"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {
        setTitleText("驾考讲堂")
        hideTopRightPanel()

        val fragment = CoursewareListFragment()
        // The extras may be null, and then the fragment gets no arguments.
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}
