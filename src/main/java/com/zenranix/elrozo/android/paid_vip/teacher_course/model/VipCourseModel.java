package com.zenranix.elrozo.android.paid_vip.teacher_course.model;

/**
 * One stage card of the VIP course: its best score, and the previous stage's best score that
 * decides whether it is open.
 */
public class VipCourseModel {
    private final VipCourseStage courseStage;
    private final int totalScore;
    private final int maxScore;
    private final int imgIcon;
    private final String title;
    private final String description;
    private final String scoreDesc;
    private int lastMaxScore;

    public VipCourseModel(VipCourseStage courseStage, int totalScore, int maxScore, int imgIcon,
                          String title, String description, String scoreDesc) {
        this.courseStage = courseStage;
        this.totalScore = totalScore;
        this.maxScore = maxScore;
        this.imgIcon = imgIcon;
        this.title = title;
        this.description = description;
        this.scoreDesc = scoreDesc;
    }

    public VipCourseStage getCourseStage() {
        return courseStage;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public int getImgIcon() {
        return imgIcon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public int getLastMaxScore() {
        return lastMaxScore;
    }

    public void setLastMaxScore(int lastMaxScore) {
        this.lastMaxScore = lastMaxScore;
    }
}
