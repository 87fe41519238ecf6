/*
 * Holds one booking record as a plain bean: each field has a getter and setter, and there is no
 * logic or validation. Implementing BaseModel lets the MVP framework pass it around as a model.
 * Until a setter runs, fields keep Java defaults: null strings, zero numbers and false flags. The
 * nested CourseLimitStrategy is stored by reference, so getCourseLimitStrategy returns the same
 * instance that was set, and changes made through it are seen by every holder.
 */
package cn.callalin.android.mars.student.refactor.business.course.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 预约信息model
 */
public class BookingResultModel implements BaseModel {
    /**
     * time and date are separate strings that are never parsed here, so their format is whatever
     * the caller of the setters supplies.
     */
    private String time;
    private String date;

    /**
     * The ids default to 0 when never set, and nothing here tells 0 apart from an absent id.
     */
    private long bookId;

    private long courseId;
    
    private long coachId;

    private String coachName;
    private String coachPhone;

    /**
     * The subject code and subjectName are set independently, and nothing keeps them consistent
     * with each other.
     */
    private int subject;
    private String subjectName;

    /**
     * finished is text rather than a boolean, so callers compare strings; statusName is set
     * separately.
     */
    private String finished;
    private String statusName;

    /**
     * confirmStatus is an int code, and no allowed values are defined in this class.
     */
    private int confirmStatus;
    /**
     * Both flags default to false, so a record whose flags were never set allows neither action.
     */
    private boolean canCancel;
    private boolean canDianping;
    /**
     * Count and limit are stored separately; nothing here checks that the count stays at or below
     * the limit.
     */
    private int bookCourseCount;
    private int bookCourseLimit;
    /**
     * This stays null until setCourseLimitStrategy is called, so callers must null-check it before
     * reading the counts.
     */
    private CourseLimitStrategy courseLimitStrategy;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getCoachPhone() {
        return coachPhone;
    }

    public void setCoachPhone(String coachPhone) {
        this.coachPhone = coachPhone;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public boolean isCanDianping() {
        return canDianping;
    }

    public void setCanDianping(boolean canDianping) {
        this.canDianping = canDianping;
    }

    public int getBookCourseCount() {
        return bookCourseCount;
    }

    public void setBookCourseCount(int bookCourseCount) {
        this.bookCourseCount = bookCourseCount;
    }

    public int getBookCourseLimit() {
        return bookCourseLimit;
    }

    public void setBookCourseLimit(int bookCourseLimit) {
        this.bookCourseLimit = bookCourseLimit;
    }

    public CourseLimitStrategy getCourseLimitStrategy() {
        return courseLimitStrategy;
    }

    public void setCourseLimitStrategy(CourseLimitStrategy courseLimitStrategy) {
        this.courseLimitStrategy = courseLimitStrategy;
    }

    /**
     * Static nested class, so it can be built without an outer model; its three counts default to
     * 0.
     */
    public static class CourseLimitStrategy {
        private int firstCount;
        private int secondCount;
        private int thirdCount;

        public int getFirstCount() {
            return firstCount;
        }

        public void setFirstCount(int firstCount) {
            this.firstCount = firstCount;
        }

        public int getSecondCount() {
            return secondCount;
        }

        public void setSecondCount(int secondCount) {
            this.secondCount = secondCount;
        }

        public int getThirdCount() {
            return thirdCount;
        }

        public void setThirdCount(int thirdCount) {
            this.thirdCount = thirdCount;
        }
    }
}
