/*
 * Shows the exam route video list, with the cached city name in the header. onCreate hides the
 * base header and fills right_btn from the last cached location. It then hosts
 * ExamRouteLineVideoListFragment in the container, with the intent extras as its arguments. That
 * way the optional source tag passed to launch reaches the fragment. The back button only finishes
 * the activity.
 */
package com.zenranix.elrozo.android.paid_video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.location.LocationUtils
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.StringUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.paid_video.fragment.ExamRouteLineVideoListFragment

class ExamRouteLineVideoListActivity : ElrozoCoreBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideHeader()
        initCityTitle()
        val fragment = ExamRouteLineVideoListFragment()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
    }

    private fun initCityTitle() {
        // The location is read from a cache, so this never waits for a location fix; a null
        // location leads to a hidden button.
        val cityInfo = LocationUtils.getCachedLocation()
        val cityName = cityInfo?.cityName
        // Removes every "市" character from the name, so "X市" becomes "X".
        val finalCityName = cityName?.replace("市", "")
        // A null or empty result hides the city button, for example when no location is cached or
        // the name was only that character.
        if (StringUtils.isEmpty(finalCityName)) {
            val view = findViewById<TextView>(R.id.right_btn)
            view.visibility = View.GONE
        } else {
            val view = findViewById<TextView>(R.id.right_btn)
            view.text = finalCityName
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exam_route_video_line_list
    }

    override fun getStatName() = "考试路线列表页"


    companion object {

        const val EXTRA_EXAM_VIDEO_FROM = "__extra_exam_video_from__"

        @JvmStatic
        fun launch(context: Context, from: String?) {
            val intent = Intent(context, ExamRouteLineVideoListActivity::class.java)
            // The source tag is stored only when non-empty, so the fragment sees either a real
            // value or no extra.
            if (StringUtils.isNotEmpty(from)) {
                intent.putExtra(EXTRA_EXAM_VIDEO_FROM, from)
            }
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!ActivityUtils.isActivity(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
