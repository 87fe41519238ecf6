/*
 * Builds two linked horizontal strips of day entries, one in the main scroll view and one in the
 * top date strip, from a model's day schedules, and shows the selected day's classes in a vertical
 * container appended to contentLayout. renderModel fills both strips through addDayItemView,
 * renders day 0 through renderClassItems, selects the first entry in both strips without
 * animation, and then wires click selection on each strip via setupItemSelection. A click in
 * either strip mirrors the highlight into the other strip and calls selectPosition, which moves
 * the selected flag, rebuilds the class container and updates currentPosition. The class
 * presenters kept for the shown day let notifyCourseUpdated refresh a single class row later.
 */
package cn.callalin.android.mars.student.refactor.business.course.presenter

import android.view.View
import android.widget.LinearLayout
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.student.refactor.business.course.model.BookingCourseModel
import cn.callalin.android.mars.student.refactor.business.course.model.BookingCourseModel.DayScheduleListModel
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseItemView
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseScrollItemView
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseScrollView
import cn.callalin.android.mars.student.ui.select.OnItemSelectListener
import cn.callalin.android.mars.student.ui.select.SelectItem
import cn.callalin.android.ui.framework.mvp.BasePresenter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jiakaokeyi.app.good.R

/**
 * 左侧滚动日期列表视图
 */
class BookingCourseScrollPresenter
(view: BookingCourseScrollView, private val contentLayout: LinearLayout, //在线约课右侧滚动视图的顶部滚动视图
 //约课右侧滚动父视图
 private val topView: BookingCourseScrollView) : BasePresenter<BookingCourseScrollView, BookingCourseModel>(view) {

    // Index of the day whose classes are shown; selectPosition compares against it to ignore
    // repeat clicks and uses it to clear the old selected flag, so it must stay within the item
    // lists' bounds.
    private var currentPosition //默认选中第0条
            : Int = 0

    // Created in init and appended to contentLayout by renderModel; renderClassItems empties and
    // refills it on each day change.
    private var aboutClassContainer: LinearLayout //教练今明后三天的课视图的父视图
    // Holds one presenter per class row of the shown day, in row order, so notifyCourseUpdated can
    // find a row by courseId.
    private var aboutClassPresenters = ArrayList<BookingCoursePresenter>() //教练今,明,后三天的课配置项列表

    //缓存滚动视图的子控件
    private var itemViews = ArrayList<BookingCourseScrollItemView>()
    //缓存日期滚动视图的子控件
    private var topItemViews = ArrayList<BookingCourseScrollItemView>()

    // Formats a date as two-digit month and day followed by the unit characters, e.g. March 5
    // becomes 03月05日.
    private var dateFormat = SimpleDateFormat("MM月dd日", Locale.CHINA)
    // Shared and moved by addDayItemView, which sets its time to each day before reading the
    // weekday.
    private var calendar = Calendar.getInstance()
    // Indexed by DAY_OF_WEEK minus one, since Calendar numbers Sunday as 1 through Saturday as 7.
    private var weekDayNames = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    // Read once at construction, before addDayItemView moves calendar, so it holds the weekday at
    // creation time.
    private val todayWeekDay = calendar.get(Calendar.DAY_OF_WEEK)

    init {

        // Built in code rather than inflated; the vertical orientation stacks one row per class.
        aboutClassContainer = LinearLayout(view.context)
        //设置教练今明后三天课的父视图的样式
        aboutClassContainer.setBackgroundColor(0xFFFFFFFF.toInt())
        aboutClassContainer.orientation = LinearLayout.VERTICAL
    }


    override fun bind(model: BookingCourseModel?) {
        renderModel(model)
    }

    // Changes only the index; selected flags and the shown classes are not touched, so callers
    // must keep them in step.
    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
    }

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    fun getAboutClassContainer(): LinearLayout {
        return aboutClassContainer
    }

    // renderModel and renderClassItems use whichever container is set at the time they run.
    fun setAboutClassContainer(aboutClassContainer: LinearLayout) {
        this.aboutClassContainer = aboutClassContainer
    }

    fun getAboutClassPresenters(): ArrayList<BookingCoursePresenter> {
        return aboutClassPresenters
    }

    fun setAboutClassPresenters(aboutClassPresenters: ArrayList<BookingCoursePresenter>) {
        this.aboutClassPresenters = aboutClassPresenters
    }

    fun renderModel(model: BookingCourseModel?) {
        if (model == null) {
            return
        }

        //设置滚动监听,用来联动
        view.setOnScrollChangedListener { l, t, oldl, oldt -> topView.scrollTo(l, 0) }
        // Each listener scrolls the other view to the same horizontal offset with vertical 0, e.g.
        // a scroll to x=120 on either places the other at x=120, so the two strips move together.
        topView.setOnScrollChangedListener { l, t, oldl, oldt -> view.scrollTo(l, 0) }

        //清除旧日期滚动列表条目缓存
        itemViews.clear()

        // A null list skips everything below, including adding aboutClassContainer to
        // contentLayout and binding clicks.
        val dayScheduleList = model!!.dayScheduleList //从数据模型中获取教练对应日期的课程列表数据
        if (dayScheduleList != null) {

            //将所有条目添加到滚动项列表
            for (dayScheduleListModel in dayScheduleList) {
                //为左侧滚动视图添加子项
                addDayItemView(dayScheduleListModel, view, itemViews)
                //为日期滚动视图添加子项
                addDayItemView(dayScheduleListModel, topView, topItemViews)
            }

            //加载第一项课程数据(教练今明后三天的课程列表)
            if (!dayScheduleList.isEmpty()) {
                //将课程信息绑定到aboutClassContainer
                renderClassItems(dayScheduleList[0])
            }

            //重置选项状态
            if (!itemViews.isEmpty()) {
                // Animation is off during the first selection so the initial highlight appears
                // without a transition, then turned back on for later clicks; both lists gained
                // one entry per day in the same loop.
                itemViews[0].indicatorView.setNeedAnim(false)
                topItemViews[0].indicatorView.setNeedAnim(false)
                //选中第一个课程数据
                view.ll.selectView(itemViews[0])
                //日期选中第一项
                topView.ll.selectView(topItemViews[0])
                itemViews[0].indicatorView.setNeedAnim(true)
                topItemViews[0].indicatorView.setNeedAnim(true)
            }

            //将aboutClassContainer添加到教练在线约课视图的父视图中
            contentLayout.addView(aboutClassContainer)

            //对点击事件进行绑定处理
            setupItemSelection(view, dayScheduleList)
            //对日期点击事件进行绑定处理
            setupItemSelection(topView, dayScheduleList)
        }
    }

    /**
     * 设置条目选中事件的处理

     * @param scrollView           左侧滚动视图
     * *
     * @param dayScheduleListModel 日期课程模型列表
     */
    private fun setupItemSelection(scrollView: BookingCourseScrollView, dayScheduleListModel: List<DayScheduleListModel>) {

        // Click handling lives on the strip's inner ll container, which reports the tapped child's
        // index through SelectItem.
        scrollView.ll.bindChildClicks() //为滚动视图的各条目绑定点击事件
        //单击事件回调
        scrollView.ll.setOnItemSelectListener(object : OnItemSelectListener {
            // The tapped index is mirrored into the other strip, so both highlights stay aligned,
            // and that other strip's item list is what selectPosition updates.
            override fun onItemSelected(selectViewModel: SelectItem) {

                if (scrollView == topView) { //日期滚动视图的点击
                    // A top-strip click is checked against both views' child counts before it is
                    // mirrored into the main view; if the check fails, control falls through to
                    // the code below, which reselects in the top strip and updates topItemViews.
                    if (selectViewModel.position < view.childCount && selectViewModel.position < topView.ll.childCount) {
                        //若条目点击事件发生在日期滚动视图且条目位置小于左侧滚动视图和上方日期滚动视图子项列表大小
                        view.ll.selectView(view.ll.getChildAt(selectViewModel.position))
                        //选中条目
                        selectPosition(selectViewModel.position, itemViews, dayScheduleListModel)
                        return
                    }

                }

                // Reached for clicks on the main view and for top-strip clicks that failed the
                // bounds check above.
                topView.ll.selectView(topView.ll.getChildAt(selectViewModel.position))
                //选中条目
                selectPosition(selectViewModel.position, topItemViews, dayScheduleListModel)
            }
        })
    }

    /**
     * 添加日期滚动条条目

     * @param courseModel 日期课程模型数据
     * *
     * @param scrollView  滚动视图
     * *
     * @param itemViews   条目列表
     */
    private fun addDayItemView(courseModel: DayScheduleListModel, scrollView: BookingCourseScrollView, itemViews: ArrayList<BookingCourseScrollItemView>) {
        // Each call inflates a new entry against the strip's ll and appends it both to the view
        // and to the given list, so list index matches child index.
        val scrollItemView = BookingCourseScrollItemView.inflateFromParent(scrollView.ll)
        itemViews.add(scrollItemView)
        //将条目添加到对应容器中
        scrollView.ll.addView(scrollItemView)

        //根据日期毫秒值获取日期时间
        val date = Date(courseModel.courseDate)
        val formatDateStr = dateFormat.format(date)
        //设置日历为此日期
        calendar.time = date
        //获取此日期对应第几天(周日用1,周一用2等表示)
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

        // A day is labelled 今天 when its weekday equals todayWeekDay; otherwise it gets its weekday
        // name, e.g. DAY_OF_WEEK 3 gives weekDayNames[2], 周二.
        var weekDayName: String
        //判断当前日期是否为今天
        if (dayOfWeek == todayWeekDay) {
            weekDayName = "今天"
        } else {
            weekDayName = weekDayNames[dayOfWeek - 1]
        }
        // The label joins weekday and date, e.g. "周二 03月05日".
        scrollItemView.tvDate.text = "$weekDayName $formatDateStr"
        // A null or empty class list shows the rest text before bookingAbleNum is checked; a
        // non-empty list with zero bookable shows the no-bookable text; otherwise the count is
        // shown, e.g. 3 gives "3节可约".
        val courseDayModels = courseModel.classList
        //判断课程表中是否有可预约的课程
        if (courseDayModels == null || courseDayModels.isEmpty()) {
            scrollItemView.tvNum.text = "教练休息"
        } else if (courseModel.bookingAbleNum == 0) {
            scrollItemView.tvNum.text = "无可约课程"
        } else {
            scrollItemView.tvNum.text = courseModel.bookingAbleNum.toString() + "节可约"
        }
    }

    /**
     * 按天将约课配置项添加到对应aboutClassContainer

     * @param dayScheduleModel 日期课程表模型
     */
    private fun renderClassItems(dayScheduleModel: DayScheduleListModel) {
        // Old rows and presenters are both cleared first, so the container and the list always
        // describe a single day.
        aboutClassContainer.removeAllViews()
        aboutClassPresenters.clear()

        val dayOfClassModels = dayScheduleModel.classList //当天的课程列表的条目模型列表
        if (dayOfClassModels != null && !dayOfClassModels.isEmpty()) { //当天课程存在且不为空

            //为各课程条目添加子项
            for (classModel in dayOfClassModels) {
                //BookingCourseItemView代表约课课程,由xml实例化
                val itemView = BookingCourseItemView.inflateFromParent(aboutClassContainer)
                aboutClassContainer.addView(itemView) //为约课课程父子项

                // Each class row gets its own presenter, stored in the same order as the rows.
                val classPresenter = BookingCoursePresenter(itemView)
                aboutClassPresenters.add(classPresenter)

                //将课程模型添加到对应的条目视图上
                classPresenter.bind(classModel)
            }
        } else { //当前项日期对应的课程无数据或者没有课
            //添加no_class_to_about视图
            val noClassToView = LayoutInflateUtils.inflate<View>(aboutClassContainer, R.layout.no_class_to_about)
            // A null or empty class list yields one placeholder row and no presenters.
            aboutClassContainer.addView(noClassToView) //为约课课程父子项添加子项
        }
    }

    /**
     * 选中对应节点的条目

     * @param position             位置
     * *
     * @param itemViews            日期滚动列表条目
     * *
     * @param dayScheduleListModel 日期课程表模型
     */
    private fun selectPosition(position: Int, itemViews: ArrayList<BookingCourseScrollItemView>, dayScheduleListModel: List<DayScheduleListModel>) {

        // Clicking the day already shown does nothing, so its class rows are not rebuilt.
        if (currentPosition == position) {
            return
        }

        //点中的视图设置为选中,对应复用条目显示选中日期的背景
        itemViews[currentPosition].isSelected = false
        // The entry at the old currentPosition is cleared before the new one is set;
        // currentPosition is updated last so the next call clears this entry.
        itemViews[position].isSelected = true

        //将教练当天课程信息放到子项中
        renderClassItems(dayScheduleListModel[position])
        currentPosition = position
    }

    /**
     * 通知课程ID对应的第一个课程配置项
     */
    fun notifyCourseUpdated(courseId: Long) {
        // Searches only the presenters of the shown day and refreshes the first match; if nothing
        // matches, nothing happens.
        for (classPresenter in aboutClassPresenters) {
            if (classPresenter.courseId == courseId) {
                classPresenter.refreshStatusView()
                break
            }
        }
    }

}
