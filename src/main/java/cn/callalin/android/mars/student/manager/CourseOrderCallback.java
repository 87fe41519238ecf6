package cn.callalin.android.mars.student.manager;

public interface CourseOrderCallback {

    /**
     * 学员订课
     *
     * @param courseId
     * @param studentId
     * @param expectCourseTime
     */
    void reserveCourse(long courseId, long studentId, int expectCourseTime);

    /**
     * Same as reserveCourse, with an extra count.
     */
    void reserveCourseWithCount(long courseId, long studentId, int expectCourseTime, int count);

    /**
     * 取消订单，接受教练订单
     *
     * @param courseId
     * @param studentId
     * @param Operation
     */
    void setOrderStatus(long courseId, int studentId, int Operation);

    /**
     * Takes a long orderId, whereas setOrderStatus takes an int studentId.
     */
    void changeOrderState(long orderId, int state);
}
