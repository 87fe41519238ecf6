package com.zenranix.elrozo.android.exam.result.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice.data.QuestionDataList;

import java.util.ArrayList;
import java.util.List;

/**
 * One tag of an exam paper: its questions, the wrong ones among them, and its statistics.
 */
public class ExamResultErrorListItemData implements Parcelable {
    private String title;
    private float errorRate;
    private boolean passed;
    private boolean passExam;
    private int finishedCount;
    private final QuestionDataList questionDataList;
    private final QuestionDataList errorQuestionList;

    public ExamResultErrorListItemData() {
        questionDataList = new QuestionDataList(new ArrayList<Question>());
        errorQuestionList = new QuestionDataList(new ArrayList<Question>());
    }

    protected ExamResultErrorListItemData(Parcel in) {
        title = in.readString();
        errorRate = in.readFloat();
        passed = in.readByte() != 0;
        passExam = in.readByte() != 0;
        finishedCount = in.readInt();
        questionDataList = in.readParcelable(QuestionDataList.class.getClassLoader());
        errorQuestionList = in.readParcelable(QuestionDataList.class.getClassLoader());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getErrorRate() {
        return errorRate;
    }

    public void setErrorRate(float errorRate) {
        this.errorRate = errorRate;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public boolean isPassExam() {
        return passExam;
    }

    public void setPassExam(boolean passExam) {
        this.passExam = passExam;
    }

    public void setFinishedCount(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public void addQuestion(Question question) {
        questionDataList.getQuestionList().add(question);
    }

    public void addQuestions(List<Question> questions) {
        questionDataList.getQuestionList().addAll(questions);
    }

    public List<Question> getQuestionList() {
        return questionDataList.getQuestionList();
    }

    public QuestionDataList getQuestionDataList() {
        return questionDataList;
    }

    public void addErrorQuestion(Question question) {
        errorQuestionList.getQuestionList().add(question);
    }

    public QuestionDataList getErrorQuestionList() {
        return errorQuestionList;
    }

    public int getErrorCount() {
        return errorQuestionList.getQuestionList().size();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeFloat(errorRate);
        dest.writeByte((byte) (passed ? 1 : 0));
        dest.writeByte((byte) (passExam ? 1 : 0));
        dest.writeInt(finishedCount);
        dest.writeParcelable(questionDataList, flags);
        dest.writeParcelable(errorQuestionList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExamResultErrorListItemData> CREATOR = new Creator<ExamResultErrorListItemData>() {
        @Override
        public ExamResultErrorListItemData createFromParcel(Parcel in) {
            return new ExamResultErrorListItemData(in);
        }

        @Override
        public ExamResultErrorListItemData[] newArray(int size) {
            return new ExamResultErrorListItemData[size];
        }
    };
}
