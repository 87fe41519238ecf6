package com.zenranix.elrozo.android.exam.result.data;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.practice.data.Question;

import java.util.List;

public class ExamResultInfoModel implements BaseModel {
    private int avatarResId;
    private boolean passExam;
    private int examId;
    private int result;
    private String schoolName;
    private int examRank;
    private String usedTime;
    private int errorCount;
    private ExamType examType;
    private boolean showAnalyseExam;
    private List<Question> questionList;

    public int getAvatarResId() {
        return avatarResId;
    }

    public void setAvatarResId(int avatarResId) {
        this.avatarResId = avatarResId;
    }

    public boolean isPassExam() {
        return passExam;
    }

    public ExamResultInfoModel setPassExam(boolean passExam) {
        this.passExam = passExam;
        return this;
    }

    public ExamResultInfoModel setExamId(int examId) {
        this.examId = examId;
        return this;
    }

    public int getResult() {
        return result;
    }

    public ExamResultInfoModel setResult(int result) {
        this.result = result;
        return this;
    }

    public ExamResultInfoModel setSchoolName(String schoolName) {
        this.schoolName = schoolName;
        return this;
    }

    public ExamResultInfoModel setExamRank(int examRank) {
        this.examRank = examRank;
        return this;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public ExamResultInfoModel setUsedTime(String usedTime) {
        this.usedTime = usedTime;
        return this;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public ExamResultInfoModel setErrorCount(int errorCount) {
        this.errorCount = errorCount;
        return this;
    }

    public ExamType getExamType() {
        return examType;
    }

    public ExamResultInfoModel setExamType(ExamType examType) {
        this.examType = examType;
        return this;
    }

    public boolean isShowAnalyseExam() {
        return showAnalyseExam;
    }

    public ExamResultInfoModel setShowAnalyseExam(boolean showAnalyseExam) {
        this.showAnalyseExam = showAnalyseExam;
        return this;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public ExamResultInfoModel setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
        return this;
    }
}
