/*
 * Hosts ExamRouteVideoListFragment as the detail screen for one exam route. launch puts an
 * ExamRouteDetailModel into the intent under EXTRA_EXAM_ROUTE_DETAIL_MODEL. onCreate hands the
 * intent's extras unchanged to the fragment as its arguments, so the model reaches the fragment
 * under that same key.
 */
package com.zenranix.elrozo.android.paid_video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.ActivityUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.paid_video.fragment.ExamRouteVideoListFragment
import com.zenranix.elrozo.android.paid_video.model.ExamRouteDetailModel

class ExamRouteLineVideoDetailActivity : ElrozoCoreBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideTopRightPanel()
        // The divider is a nullable base-class view, so the safe call skips hiding it when it is
        // absent.
        divider?.visibility = View.GONE
        val fragment = ExamRouteVideoListFragment()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
                .replace(R.id._main_panel, fragment)
                .commit()
    }

    override fun getLayoutId(): Int {
        // No layout resource is given here; the fragment is placed in R.id._main_panel instead.
        return 0
    }

    override fun getStatName() = "考试路线详情页"


    companion object {

        const val EXTRA_EXAM_ROUTE_DETAIL_MODEL = "__extra_exam_route_detail_model__"

        @JvmStatic
        fun launch(context: Context?, examRouteDetailModel: ExamRouteDetailModel) {
            val intent = Intent(context, ExamRouteLineVideoDetailActivity::class.java)
            intent.putExtra(EXTRA_EXAM_ROUTE_DETAIL_MODEL, examRouteDetailModel)
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!ActivityUtils.isActivity(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context?.startActivity(intent)
        }
    }
}
