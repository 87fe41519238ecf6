package com.zenranix.elrozo.android.exam.result.data;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.paid_vip.teacher_course.model.VipCourseStage;
import com.zenranix.elrozo.android.practice.data.Question;

import java.util.List;

import exam.error.stat.ErrorStatistics;

public class ExamResultListModel implements BaseModel {
    private int examId;
    private List<Question> dataList;
    private int doneCount;
    private int errorCount;
    private boolean fromExamList;
    private boolean passExam;
    private int score;
    private ExamType examType;
    private ErrorStatistics errorTagService;
    private boolean showAnalyseExam;
    private VipCourseStage vipCourseStage;

    public ExamResultListModel setExamId(int examId) {
        this.examId = examId;
        return this;
    }

    public List<Question> getDataList() {
        return dataList;
    }

    public ExamResultListModel setDataList(List<Question> dataList) {
        this.dataList = dataList;
        return this;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public ExamResultListModel setDoneCount(int doneCount) {
        this.doneCount = doneCount;
        return this;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public ExamResultListModel setErrorCount(int errorCount) {
        this.errorCount = errorCount;
        return this;
    }

    public ExamResultListModel setFromExamList(boolean fromExamList) {
        this.fromExamList = fromExamList;
        return this;
    }

    public boolean isPassExam() {
        return passExam;
    }

    public ExamResultListModel setPassExam(boolean passExam) {
        this.passExam = passExam;
        return this;
    }

    public int getScore() {
        return score;
    }

    public ExamResultListModel setScore(int score) {
        this.score = score;
        return this;
    }

    public ExamType getExamType() {
        return examType;
    }

    public ExamResultListModel setExamType(ExamType examType) {
        this.examType = examType;
        return this;
    }

    public ErrorStatistics getErrorTagService() {
        return errorTagService;
    }

    public ExamResultListModel setErrorTagService(ErrorStatistics errorTagService) {
        this.errorTagService = errorTagService;
        return this;
    }

    public boolean isShowAnalyseExam() {
        return showAnalyseExam;
    }

    public ExamResultListModel setShowAnalyseExam(boolean showAnalyseExam) {
        this.showAnalyseExam = showAnalyseExam;
        return this;
    }

    public VipCourseStage getVipCourseStage() {
        return vipCourseStage;
    }

    public ExamResultListModel setVipCourseStage(VipCourseStage vipCourseStage) {
        this.vipCourseStage = vipCourseStage;
        return this;
    }
}
