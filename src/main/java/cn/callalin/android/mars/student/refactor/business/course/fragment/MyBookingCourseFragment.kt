/*
 * Shows one paged list of the user's bookings for a single status, taken from the fragment
 * arguments. The inner BookingCourseFetcher loads the list through getMyBookings(status), attaches
 * a cancel callback to every item, and appends one trailing item of type 1. Cancelling runs the
 * API call through ApiRequestRunner. On success it records the course id, puts the whole
 * accumulated id list into the activity result, and removes the row while the fragment is visible.
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.course.model.MyBookingCourseModel
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import app.course.adapter.MyBookingCourseAdapter
import ui.list.AsyncRecyclerFragment
import course.booking.api.BookingCourseApi
import request.ApiRequestRunner
import request.RequestCallback
import recycler.BaseRecyclerAdapter
import java.io.Serializable

class MyBookingCourseFragment : AsyncRecyclerFragment<MyBookingCourseModel.ItemListModel>() {

    /**
     * Holds the last response from getMyBookings and is overwritten on each fetch.
     */
    var bookingCourse: MyBookingCourseModel? = null
    var status: Int = 0
    /**
     * Course ids cancelled in this fragment; it only grows, and the full list is sent as the
     * activity result after each cancellation.
     */
    val bookedCourseIds = ArrayList<Long>()

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // getInt returns 0 when the key is missing, which is the same status the cancelled tab
        // passes.
        arguments?.let {
            status = it.getInt(MyBookingCourseTabFragment.getStatusKey())
        }

        super.onInflated(contentView, savedInstanceState)

        // Pull-to-refresh and load-more are off, so the list comes from a single fetch.
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadingMoreEnabled(false)
        recyclerView.setBackgroundColor(0xfff4f7f7.toInt())
    }

    override fun createDataSource(): DataFetcher<MyBookingCourseModel.ItemListModel> {
        return BookingCourseFetcher()
    }

    override fun createAdapter(): BaseRecyclerAdapter<MyBookingCourseModel.ItemListModel> {
        // The adapter receives status once at creation.
        return MyBookingCourseAdapter(status) as BaseRecyclerAdapter<MyBookingCourseModel.ItemListModel>
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun getStatName(): String {
        return "我的约课"
    }

    private fun cancelBooking(item: MyBookingCourseModel.ItemListModel) {
        ApiRequestRunner.execute(object : RequestCallback<Boolean>() {
            override fun request(): Boolean {
                // request() performs the API call, and onSuccess receives its Boolean result.
                return BookingCourseApi().cancelBooking(item.bookId)
            }

            override fun onSuccess(result: Boolean?) {
                if (result != null && result) {
                    UiThreadUtils.toast("取消约课成功")
                    bookedCourseIds.add(item.courseId)

                    val data = Intent()
                    // For example, after cancelling courses 7 and 9, the extra holds [7, 9].
                    data.putExtra(BookingCourseActivity.courseIdExtraKey, bookedCourseIds as Serializable)

                    activity?.setResult(Activity.RESULT_OK, data)

                    // When the fragment is not visible, the cancelled row stays in the adapter
                    // data until the next fetch.
                    if (isVisible()) {
                        val dataList = adapter.getData()
                        dataList?.remove(item)
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    UiThreadUtils.toast("取消约课失败")
                }
            }
        })
    }

    inner class BookingCourseFetcher : DataFetcher<MyBookingCourseModel.ItemListModel>() {
        override fun fetchData(pageModel: PageModel?): MutableList<MyBookingCourseModel.ItemListModel>? {
            // Any exception is printed and the fetcher returns null.
            try {
                bookingCourse = BookingCourseApi().getMyBookings(status)
                val course = bookingCourse
                if (course != null) {
                    val bookingCourseItemList = course.itemList
                    // The trailing item is appended only when at least one booking exists; an
                    // empty list is returned as is, and a null itemList returns null.
                    if (bookingCourseItemList != null && bookingCourseItemList.isNotEmpty()) {
                        for (model in bookingCourseItemList) {
                            // Each item keeps a lambda bound to this fragment, so a cancel action
                            // from the adapter reaches cancelBooking.
                            model.cancelBookingFun = { item -> cancelBooking(item) }
                        }
                        // Extra item of type 1 appended after the bookings
                        val model = MyBookingCourseModel.ItemListModel()
                        model.type = 1
                        bookingCourseItemList.add(model)
                    }
                    return bookingCourseItemList
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }
    }
}
