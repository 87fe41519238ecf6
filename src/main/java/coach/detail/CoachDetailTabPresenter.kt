/*
 * Fills the coach detail page's two tabs, a course list and an introduction, from the
 * CoachDetailModel passed to bind. showDetail decides which container each tab shows: the filled
 * layout when there is data, or the matching empty layout when there is none. It then opens on the
 * course tab. bindCourses adds rows to llCourse in this order: up to two course rows, a show-all
 * row when there are more courses, a divider, then an optional taldator row with its own divider.
 * The tab click listeners swap visibility between the two chosen containers, so the containers
 * must be picked before any click can happen.
 */
package coach.detail

import android.view.View

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachIntroduceActivity
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.model.TaldaTorInfoBean
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailTaldatorItemView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailTabView
import cn.callalin.android.mars.student.refactor.business.school.activity.ShowAllCourseActivity
import cn.callalin.android.mars.student.refactor.business.school.presenter.DetailCoursePresenter
import cn.callalin.android.mars.student.refactor.business.school.view.DetailCourseItemView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectSignUpMoreView
import cn.callalin.android.mars.student.ui.mvp.view.CommonDividerView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter

import app.booking.StatLogger

import java.util.Locale

class CoachDetailTabPresenter constructor(view:CoachDetailTabView) :MvpPresenter<CoachDetailTabView, BaseModel>(view){

    /**
     * Number of courses shown inline. With 5 courses, 2 rows are inflated and the rest are
     * reachable only through the show-all row.
     */
    private val maxSize = 2
    private var courseContainer :View ? = null
    private var introContainer :View ? = null
    /**
     * Both fields start as the filled layouts. showDetail may replace either with its empty
     * counterpart before the tab listeners read them.
     */
    init {
        courseContainer = view.llCourse
        introContainer = view.llIntro
    }
    override fun bind(model: BaseModel?) {
        showDetail(model as CoachDetailModel?)
    }

    fun showDetail(detailModel: CoachDetailModel?){
        if (detailModel == null) {
            return
        }
        var taldatorInfo: TaldaTorInfoBean? = detailModel.taldatorInfo
        // The course tab counts as empty only when there are no courses and no taldator flag. A
        // taldator alone still goes through bindCourses.
        if (CollectionUtils.isEmpty(detailModel.courses) && (taldatorInfo == null || !taldatorInfo.isIsTaldator)) {
            courseContainer = view.llNoCourse
        } else {
            bindCourses(detailModel)
        }

        if (StringUtils.isEmpty(detailModel.introduction)) {
            introContainer=view.llNoIntro
        } else {
            bindIntroduction(detailModel)
        }
        // Visibility is applied only after both containers are chosen, so the course tab opens on
        // whichever layout was picked.
        introContainer!!.setVisibility(View.GONE)
        courseContainer!!.setVisibility(View.VISIBLE)

        // Animation is turned off for the initial selection and back on afterwards, so only user
        // clicks animate the tab line.
        view.tabSignUp.line.setNeedAnim(false)
        view.tabSignUp.setSelected(true)
        view.tabSignUp.line.setNeedAnim(true)
        // The listeners read the container fields when clicked, so they toggle the layouts chosen
        // above, empty or filled.
        view.tabSignUp.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                StatLogger.logEvent("evtetec201605", "班型tab-教练详情页")
                view.tabSignUp.setSelected(true)
                view.tabIntro.setSelected(false)
                introContainer!!.setVisibility(View.GONE)
                courseContainer!!.setVisibility(View.VISIBLE)
            }

        })
        view.tabIntro.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                StatLogger.logEvent(("evtetec201605"), "简介tab-教练详情页")
                view.tabSignUp.setSelected(false)
                view.tabIntro.setSelected(true)
                courseContainer!!.setVisibility(View.GONE)
                introContainer!!.setVisibility(View.VISIBLE)
            }
        })
    }
    private fun bindIntroduction(model: CoachDetailModel) {
        view.tvIntroduceContent.setText(model.getIntroduction())
        view.tvLookMore.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                CoachIntroduceActivity.start(view.context, model)
            }
        })
    }

    private fun bindCourses(detailModel: CoachDetailModel) {
        var courses =detailModel.courses
        if (CollectionUtils.isNotEmpty(courses)) {
            for (course in courses) {
                // The name is set on every course, not only the ones shown, because the full list
                // goes to evtetecInfo for the show-all path.
                course.setEvteTecOrCoachName(detailModel.name)
            }
            var size: Int = courses.size
            // all is true when every course fits inline. For example, size 3 gives all false and
            // count 2, while size 1 gives all true and count 1.
            var all: Boolean = size <= maxSize
            var count = if (all) size else maxSize
            for (i in 0 until count){
                var view = DetailCourseItemView.inflate(this.view.llCourse)
                this.view.llCourse.addView(view)
                // isMyCoach is copied only onto the courses that get a row, not onto the ones left
                // for the show-all screen.
                courses.get(i).isMyCoach = detailModel.isMyCoach
                var presenter = DetailCoursePresenter(view, detailModel.coachId, "coach-homepage-classbutton")
                presenter.showCourse(courses.get(i))
            }
            // Added after the rows and before the divider, so the show-all row sits directly under
            // the last course.
            addShowAllButton(detailModel,all)
            addDivider()
        }
        var taldator = detailModel.taldatorInfo
        // Runs independently of the course block. A coach with no courses but a taldator flag
        // still gets this row and its own divider.
        if (taldator != null && taldator.isIsTaldator()) {
            var view = CoachDetailTaldatorItemView.inflate(this.view.llCourse)
            this.view.llCourse.addView(view)
            var taldatorPresenter = CoachTaldatorPresenter(view, detailModel.coachId)
            // The bean gets the coach name, phones and isMyCoach before binding, since
            // bindTaldatorInfo receives only the bean.
            taldator.coachName = detailModel.name
            taldator.phoneList = detailModel.phoneList
            taldator.isMyCoach = detailModel.isMyCoach
            taldatorPresenter.bindTaldatorInfo(taldator)
            addDivider()
        }
    }

    private fun addDivider() {
        var divider = CommonDividerView.inflateFromParent(this.view.llCourse)
        this.view.llCourse.addView(divider)
    }

    private fun addShowAllButton(detailModel: CoachDetailModel, all: Boolean) {
        // Nothing is added when every course already fits inline.
        if (!all){
            var evtetecInfo = detailModel.evtetecInfo
            // The full course list, not just the inline two, is stored on evtetecInfo.
            evtetecInfo.courses = detailModel.courses
            var view = SchoolDetailSelectSignUpMoreView.inflate(this.view.llCourse)
            this.view.llCourse.addView(view)
            // The total shown comes from courseCount in the model, not from the size of courses.
            view.tv.text = String.format(Locale.CHINA, "查看全部班型（共%d个）", detailModel.courseCount)
            view.view.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    StatLogger.logEvent("evtetec201605", "查看全部-班型-教练详情页")
                    ShowAllCourseActivity.launchForCoach(this@CoachDetailTabPresenter.view.context,
                            detailModel.coachId, detailModel.name, "coach-classlist-button")
                }
            })
        }
    }

}
