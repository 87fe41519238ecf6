/*
 * Wraps the booking and class-hour HTTP endpoints. Most methods collect name/value pairs, build a
 * URL with UrlBuilder, call BaseApi's httpGet and map the response to a model or a boolean. The
 * count and view calls skip UrlBuilder and send a bare path. Every call returns only after the
 * response arrives, and errors are declared as InternalException, ApiException or HttpException.
 * No state is kept between calls; listCoaches also reads the current city code and copies the
 * paging total into its result.
 */
package course.booking.api;

import http.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCoachModel;
import cn.callalin.android.mars.student.refactor.business.course.model.BookingCourseModel;
import cn.callalin.android.mars.student.refactor.business.course.model.BookingResultModel;
import cn.callalin.android.mars.student.refactor.business.course.model.BookingStatisticsModel;
import cn.callalin.android.mars.student.refactor.business.course.model.BookingViewModel;
import cn.callalin.android.mars.student.refactor.business.course.model.MyBookingCourseModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.ArrayList;
import java.util.List;

import app.location.CityLocationManager;
import url.UrlBuilder;

/**
 * 约课API
 */
public class BookingCourseApi extends BaseApi {

    /**
     * Integer booking status codes. No method here compares against them.
     */
    public static final int CANCELED = 0;
    public static final int NEED_CONFIRM = 1;
    public static final int SUCCESS = 10;
    public static final int FINISH = 20;

    /**
     * Relative paths. Six of them go through UrlBuilder with parameters; the class-hour count and
     * view paths go to httpGet as they are.
     */
    private static final String COURSE_LIST_PATH = "/api/open/v3/student-booking-course/course-list.htm";
    private static final String BOOK_PATH = "/api/open/v3/student-booking-course/book.htm";
    private static final String BOOKING_LIST_PATH = "/api/open/v3/student-booking-course/booking-course-list.htm";
    private static final String CANCEL_PATH = "/api/open/v3/student-booking-course/cancel.htm";
    private static final String CONTACT_COACH_LIST_PATH = "/api/open/v3/coach/list-contact-baoming.htm";
    private static final String CLASS_HOUR_COUNT_PATH = "/api/open/v3/class-hour/count.htm";
    private static final String CLASS_HOUR_UPDATE_PATH = "/api/open/v3/class-hour/update.htm";
    private static final String CLASS_HOUR_VIEW_PATH = "/api/open/v3/class-hour/view.htm";

    /**
     * Query parameter names sent to the server.
     */
    private static final String PARAM_SUBJECT = "subject";
    private static final String PARAM_COURSE_ID = "courseId";
    private static final String PARAM_STATUS = "status";
    private static final String PARAM_BOOK_ID = "bookId";
    private static final String PARAM_SEARCH = "search";
    private static final String PARAM_CLASS_TIME = "classTime";
    private static final String PARAM_SUBJECT2 = "subject2";
    private static final String PARAM_SUBJECT3 = "subject3";

    /**
     * FILTER_ALL and FILTER_NONE share the value 0.
     */
    public static final int FILTER_ALL = 0;
    public static final int FILTER_PENDING = 2;
    public static final int FILTER_ACCEPTED = 3;

    public static final int FILTER_NONE= 0;

    private static final String PARAM_COACH_ID = "coachId";
    private static final String PARAM_CITY_CODE = "cityCode";
    private static final String PARAM_PAGE = "page";
    private static final String PARAM_LIMIT = "limit";
    private static final String PARAM_STUDENT_NAME = "studentName";

    /**
     * 获取课程列表
     *
     * @param subject 科目
     * @param coachId 教练ID
     */
    public BookingCourseModel getBookingCourses(int subject, long coachId) throws InternalException, ApiException, HttpException {
        // For example, subject 2 and coachId 1001 send subject=2 and coachId=1001 on the
        // course-list path.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_SUBJECT, String.valueOf(subject)));
        params.add(new NameValuePair(PARAM_COACH_ID, String.valueOf(coachId)));
        String url = UrlBuilder.build(COURSE_LIST_PATH, params);
        return httpGet(url).getData(BookingCourseModel.class);
    }

    /**
     * 约课
     *
     * @param courseId     课程ID
     * @param studentName  学员名称
     * @param subjectValue 科目
     */
    public BookingResultModel bookCourse(long courseId, String studentName, int subjectValue)
            throws InternalException, ApiException, HttpException {

        // Parameters are added in the order course, student name, subject, and the name is sent as
        // given.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_COURSE_ID, String.valueOf(courseId)));
        params.add(new NameValuePair(PARAM_STUDENT_NAME, studentName));
        params.add(new NameValuePair(PARAM_SUBJECT, String.valueOf(subjectValue)));
        String url = UrlBuilder.build(BOOK_PATH, params);
        return httpGet(url).getData(BookingResultModel.class);
    }

    /**
     * The status is sent as it is; for example, FILTER_PENDING sends status=2.
     */
    public MyBookingCourseModel getMyBookings(int status) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_STATUS, String.valueOf(status)));
        String url = UrlBuilder.build(BOOKING_LIST_PATH, params);
        return httpGet(url).getData(MyBookingCourseModel.class);
    }

    /**
     * Only the response's success flag is returned; no data is read.
     */
    public boolean cancelBooking(long bookId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_BOOK_ID, String.valueOf(bookId)));
        String url = UrlBuilder.build(CANCEL_PATH, params);
        return httpGet(url).isSuccess();
    }

    /**
     * The city code is read from the location singleton on every call, so it follows the current
     * city. Page and limit come from pageModel.
     */
    public ListCoachModel listCoaches(String search, PageModel pageModel) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_SEARCH, search));
        params.add(new NameValuePair(PARAM_CITY_CODE, CityLocationManager.getInstance().getCityCode()));
        params.add(new NameValuePair(PARAM_PAGE, String.valueOf(pageModel.getPage())));
        params.add(new NameValuePair(PARAM_LIMIT, String.valueOf(pageModel.getPageSize())));
        String url = UrlBuilder.build(CONTACT_COACH_LIST_PATH, params);
        ApiResponse response = httpGet(url);
        ListCoachModel coachModel = response.getData(ListCoachModel.class);
        // The total is read from the top-level "paging" object of the raw JSON, not from the
        // mapped data. A null result from getData makes this line throw.
        coachModel.setTotalCount(response.getJsonObject().getJSONObject("paging").getInteger("total"));
        return coachModel;
    }

    /**
     * Sent with no query parameters.
     */
    public BookingStatisticsModel getClassHourStatistics() throws InternalException, ApiException, HttpException {
        return httpGet(CLASS_HOUR_COUNT_PATH).getData(BookingStatisticsModel.class);
    }

    /**
     * For example, classTime 30, subject2 10 and subject3 20 are sent as classTime=30, subject2=10
     * and subject3=20, together with the given city code.
     */
    public boolean updateClassHour(String cityCode, int classTime, int subject2, int subject3)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair(PARAM_CITY_CODE, cityCode));
        params.add(new NameValuePair(PARAM_CLASS_TIME, String.valueOf(classTime)));
        params.add(new NameValuePair(PARAM_SUBJECT2, String.valueOf(subject2)));
        params.add(new NameValuePair(PARAM_SUBJECT3, String.valueOf(subject3)));
        String url = UrlBuilder.build(CLASS_HOUR_UPDATE_PATH, params);
        return httpGet(url).getData(false);
    }

    /**
     * Sent with no query parameters.
     */
    public BookingViewModel getClassHourView() throws InternalException, ApiException, HttpException {
        return httpGet(CLASS_HOUR_VIEW_PATH).getData(BookingViewModel.class);
    }

}
