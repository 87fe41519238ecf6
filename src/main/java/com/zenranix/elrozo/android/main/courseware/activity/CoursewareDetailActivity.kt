/*
 * Hosts one CoursewareDetailFragment that plays a courseware video. launch builds the intent's
 * extras with CoursewareDetailFragment.newInstance. onCreate reads the model back from those
 * extras to set the title, then hands the same bundle to a new fragment placed in mainPanel. The
 * fragment shows and hides the header through onFragmentShown and onFragmentHidden, and it gets
 * the first chance to handle back navigation.
 */
package com.zenranix.elrozo.android.main.courseware.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenranix.elrozo.android.core.ElrozoCoreBaseFragmentActivity
import com.zenranix.elrozo.android.core.ElrozoUtils
import com.zenranix.elrozo.android.main.courseware.fragment.CoursewareDetailFragment
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareEntryItemModel
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareVideoModel

/**
 * Function: 课件视频播放
 *
 */
class CoursewareDetailActivity : ElrozoCoreBaseFragmentActivity() {

    companion object {

        fun launch(context: Context, model: CoursewareEntryItemModel, index: Int) {
            Intent(context, CoursewareDetailActivity::class.java).apply {
                // The fragment's argument bundle also serves as the activity's extras, so initView
                // can pass intent.extras straight through as the fragment's arguments.
                putExtras(CoursewareDetailFragment.newInstance(model, index))
                if (context !is Activity) {
                    // Called from non-Activity context, should set FLAG_ACTIVITY_NEW_TASK flag.
                    // Refer to: Context.startActivity(Intent)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(this)
            }
        }
    }

    /**
     * Set in initView and kept so goBack can ask the fragment about back handling.
     */
    var fragment: CoursewareDetailFragment? = null

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getStatName(): String {
        return "课件视频播放页"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {
        // This is a safe cast, so a stored value of another type gives a null model and a null
        // subtitle instead of an exception. The subtitle is passed to ellipsize with a limit of
        // 10.
        val model = intent.extras.getSerializable(CoursewareDetailFragment.extraModelKey) as? CoursewareVideoModel
        setTitleText(ElrozoUtils.ellipsize(model?.subTitle, 10))
        hideTopRightPanel()
        fragment = CoursewareDetailFragment()
        fragment?.arguments = intent.extras
        fragment?.let {
            supportFragmentManager.beginTransaction().replace(mainPanel.id, it).commit()
        }
    }

    fun onFragmentShown() {
        showHeader()
    }

    fun onFragmentHidden() {
        hideHeader()
    }

    override fun goBack() {
        // The activity's default back handling is skipped only when the fragment returns true. A
        // null fragment or a false result falls through to super.goBack.
        if (fragment?.onBackPressed() == true) {
            return
        }
        super.goBack()
    }
}
