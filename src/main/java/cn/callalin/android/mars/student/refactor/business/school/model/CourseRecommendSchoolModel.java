package cn.callalin.android.mars.student.refactor.business.school.model;

import java.util.List;

/**
 * 班型详情里推荐的其他驾校班型
 */
public class CourseRecommendSchoolModel {
    private long evtetecCourseId;
    private long evtetecId;
    private long coachId;
    private String evtetecName;
    private String evtetecLogo;
    private String type;
    private String courseClassName;
    private List<String> courseLabels;
    private String price;
    private float score;

    public long getEvtetecCourseId() {
        return evtetecCourseId;
    }

    public void setEvtetecCourseId(long evtetecCourseId) {
        this.evtetecCourseId = evtetecCourseId;
    }

    public long getEvtetecId() {
        return evtetecId;
    }

    public void setEvtetecId(long evtetecId) {
        this.evtetecId = evtetecId;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getEvtetecName() {
        return evtetecName;
    }

    public void setEvtetecName(String evtetecName) {
        this.evtetecName = evtetecName;
    }

    public String getEvtetecLogo() {
        return evtetecLogo;
    }

    public void setEvtetecLogo(String evtetecLogo) {
        this.evtetecLogo = evtetecLogo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCourseClassName() {
        return courseClassName;
    }

    public void setCourseClassName(String courseClassName) {
        this.courseClassName = courseClassName;
    }

    public List<String> getCourseLabels() {
        return courseLabels;
    }

    public void setCourseLabels(List<String> courseLabels) {
        this.courseLabels = courseLabels;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
