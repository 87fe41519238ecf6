/*
 * Shows the entry screen for the exam map feature, switching between a choose-school prompt and a
 * bound-school card according to the app module's school id. onViewCreated stamps the start time,
 * reads the school id, picks the analytics event name and wires the views, while onResume rereads
 * the id and name and toggles which sections are visible. Tapping the map button sends unbound
 * users to school selection and bound users into initData, which fetches exam maps and opens the
 * line screen only when the list is non-empty. onDestroyView reports how long the view lived under
 * the chosen event name.
 */
package com.zenranix.elrozo.android.main.exam_map.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.syrira.api.SyriRaApi
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoBaseFragment
import com.zenranix.elrozo.android.main.exam_map.activity.SyriRaLineActivity
import com.zenranix.elrozo.android.main.exam_map.model.SyriRaModel
import com.zenranix.elrozo.android.system.MyApplication
import com.zenranix.elrozo.android.utils.ElrozoUtils
import navigation.UrlRouter

class SyriRaEntryFragment : ElrozoBaseFragment() {

    private var carImage: ImageView? = null
    private var cardLayout: LinearLayout? = null
    private var launchMapView: TextView? = null
    private var updateSchoolView: TextView? = null
    private var chooseSchoolLayout: LinearLayout? = null
    private var launchSchoolView: TextView? = null
    private var schoolNameView: TextView? = null

    /**
     * Set in onViewCreated and read in onDestroyView to compute the page duration in milliseconds.
     */
    private var startTime: Long = 0
    /**
     * Zero or negative means no school is bound. It is refreshed in onResume, so a school chosen
     * on another screen counts once the user returns here.
     */
    private var schoolId: Long = 0
    private var list: List<SyriRaModel>? = ArrayList()
    private var eventName = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_exam_map_entry
    }

    override fun getStatName(): String {
        return "科三模拟考试入口"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startTime = System.currentTimeMillis()
        schoolId = MyApplication.getInstance().appModule.schoolId
        // Chosen once per view, so the duration is reported under the bound or unbound name as it
        // stood at creation, even if the user binds a school before leaving.
        eventName = if (schoolId <= 0) {
            "科三考场地图引导页-未绑定-展示"
        } else {
            "科三考场地图引导页-已绑定-展示"
        }
        initView()
    }

    /**
     * Shows a progress dialog, then inside CallalinConfig.execute fetches the exam maps and
     * dismisses the dialog. A null or empty list ends in an unavailable-feature toast; otherwise
     * the line activity is launched, which is skipped if the fragment has no context by then.
     */
    private fun initData() {
        val progressDialog = ElrozoUtils.showProgressDialog(activity, "请稍等")
        CallalinConfig.execute {
            list = SyriRaApi().getExamMaps()
            ElrozoUtils.dismissSafely(progressDialog)
            if (CollectionUtils.isEmpty(list)) {
                UiThreadUtils.toast("您的驾校暂未开通此功能，敬请期待")
            } else {
                context?.let {
                    SyriRaLineActivity.launcher.launch(it)
                }
            }
        }
    }

    /**
     * Runs from onViewCreated after super, so the fragment's view exists for the lookups.
     */
    private fun initView() {
        carImage = view?.findViewById(R.id.em_car) as ImageView
        cardLayout = view?.findViewById(R.id.em_card_ll) as LinearLayout
        launchMapView = view?.findViewById(R.id.em_launch_map) as TextView
        updateSchoolView = view?.findViewById(R.id.em_update_school) as TextView
        chooseSchoolLayout = view?.findViewById(R.id.em_choose_school_ll) as LinearLayout
        launchSchoolView = view?.findViewById(R.id.em_launch_school) as TextView
        schoolNameView = view?.findViewById(R.id.em_school_name) as TextView

        launchSchoolView?.setOnClickListener {
            ElrozoUtils.onEvent("科三考场地图引导页-未绑定-选择驾校")
            UrlRouter.navigate("http://evtetec.nav.example/student/school-choise/view")
        }

        updateSchoolView?.setOnClickListener {
            ElrozoUtils.onEvent("科三考场地图引导页-已绑定-修改驾校")
            UrlRouter.navigate("http://evtetec.nav.example/student/school-choise/view")
        }

        launchMapView?.setOnClickListener {
            // When isFeatureEnabled returns false, the tap only shows a network toast and goes no
            // further.
            if (!isFeatureEnabled()) {
                UiThreadUtils.toast("请检查您的网络状态")
                return@setOnClickListener
            }
            if (schoolId <= 0L) {
                // 未绑定
                UrlRouter.navigate("http://evtetec.nav.example/student/school-choise/view")
            } else {
                // 已绑定
                initData()
            }
        }

        // The note is 20 characters long, so the span from 16 to 20 colours its last four
        // characters, the part that invites changing the school.
        updateSchoolView?.text = buildHighlightText("注：如绑定的不是您的驾校？请点此修改驾校", 16, 20)
    }

    override fun onResume() {
        super.onResume()
        val name = MyApplication.getInstance().appModule.schoolName
        schoolId = MyApplication.getInstance().appModule.schoolId
        // A positive id shows the school card and the modify link and hides the choose-school
        // layout, while any other id does the reverse, so only one of the two sections is visible.
        if (schoolId > 0) {
            schoolNameView?.text = name
            chooseSchoolLayout?.visibility = View.GONE
            cardLayout?.visibility = View.VISIBLE
            updateSchoolView?.visibility = View.VISIBLE
        } else {
            chooseSchoolLayout?.visibility = View.VISIBLE
            cardLayout?.visibility = View.GONE
            updateSchoolView?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Elapsed time since onViewCreated: created at 1000 ms and destroyed at 6000 ms records
        // 5000.
        ElrozoUtils.recordPageDuration(eventName, System.currentTimeMillis() - startTime)
    }

    /**
     * Colours characters from start (inclusive) to end (exclusive) in #00a0f4. An index outside
     * the text makes setSpan throw; the exception is logged and the uncoloured text is returned.
     */
    private fun buildHighlightText(content: String, start: Int, end: Int): SpannableStringBuilder {
        val style = SpannableStringBuilder(content)
        try {
            style.setSpan(ForegroundColorSpan(Color.parseColor("#00a0f4")), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        } catch (e: Exception) {
            LogUtils.e("SyriRaEntryFragment", e.toString())
        }
        return style
    }
}
