/*
 * Shows a school's brand story in a SchoolStoryFragment, with the intent extras as its arguments.
 * launch stores an EvteTecDetail under EXTRA_MODEL_KEY. After the fragment is switched in,
 * onCreate gives the title bar and the content root the same colour, swaps the back button to a
 * white icon and hides the title shadow. The title text is empty, and getStatusBarMode returns 0.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolStoryFragment
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.ui.framework.activity.title.CommonTitleView
import jiakaokeyi.app.good.R

/**
 *  @desc   : 品牌故事
 *
 */
class SchoolStoryActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityHandler = SchoolStoryFragment()
        activityHandler.arguments = intent.extras
        switchFragment(activityHandler)
        // The title bar is recoloured only when it is a CommonTitleView. The shadow and the
        // content root below are changed in every case.
        if (getTitleView() is CommonTitleView){
            val titleView = getTitleView() as CommonTitleView
            // 0xFF008FF8 is larger than Int.MAX_VALUE, so it is a Long literal. toInt keeps its
            // low 32 bits, which gives the negative Int that the colour setters take, with an
            // alpha of FF.
            titleView.setBackgroundColor(0xFF008FF8.toInt())
            (titleView.findViewById<ImageView>(R.id.ui_framework__common_title_view_left_button))
                    .setImageResource(R.drawable.elrozo__ic_back_white)
        }
        val shadowView = findViewById<View>(R.id.ui_framework__title_shadow)
        shadowView.visibility = View.GONE
        // android.R.id.content is the framework container for the activity's content. Its first
        // child is the root of the inflated layout, so the page behind the fragment gets the title
        // bar's colour.
        val contentRoot = findViewById<ViewGroup>(android.R.id.content)
        contentRoot.getChildAt(0).setBackgroundColor(0xFF008FF8.toInt())
    }

    override fun getStatName(): String {
        return "品牌故事"
    }

    companion object {

        /**
         * This is a plain val rather than a const, so Java reaches it through the Companion
         * getter.
         */
        val EXTRA_MODEL_KEY = "extra_model"

        fun launch(context: Context, evteTecDetail: EvteTecDetail) {
            val intent = Intent(context, SchoolStoryActivity::class.java)
            intent.putExtra(EXTRA_MODEL_KEY, evteTecDetail)
            MarsCommonUtils.startIntent(context, intent)
        }
    }

    /**
     * This returns the same mode, 0, that SchoolAdviserActivity passes to setStatusBarMode.
     */
    override fun getStatusBarMode(): Int {
        return 0
    }
}
