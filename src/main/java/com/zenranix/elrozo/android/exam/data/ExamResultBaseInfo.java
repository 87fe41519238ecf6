/*
 * Carries the data a result screen needs as one Parcelable object. This covers the used time,
 * score, error and done counts, exam id and rank, the question list, origin flags and type
 * information. It is built through chained setters that each return this. writeToParcel and the
 * Parcel constructor keep a fixed positional order and store each boolean as one byte.
 * launchMainActivityWhenFinish is not written to the parcel, so it is false again after the object
 * passes through one.
 */
package com.zenranix.elrozo.android.exam.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenranix.elrozo.android.paid_vip.teacher_course.model.VipCourseStage;
import com.zenranix.elrozo.android.practice.data.QuestionDataList;

public class ExamResultBaseInfo implements Parcelable {
    public static final Creator<ExamResultBaseInfo> CREATOR = new Creator<ExamResultBaseInfo>() {
        @Override
        public ExamResultBaseInfo createFromParcel(Parcel source) {
            return new ExamResultBaseInfo(source);
        }

        @Override
        public ExamResultBaseInfo[] newArray(int size) {
            return new ExamResultBaseInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the order the Parcel constructor reads, so both must change
        // together whenever a field is added or moved.
        dest.writeString(usedSecond);
        dest.writeInt(examScore);
        dest.writeInt(errorCount);
        // Booleans are stored as byte 1 or 0 and read back with != 0, so any nonzero byte counts
        // as true.
        dest.writeByte(fromExamList ? (byte) 1 : (byte) 0);
        dest.writeInt(examId);
        dest.writeByte(fromNotification ? (byte) 1 : (byte) 0);
        dest.writeByte(kaoQianChongCi ? (byte) 1 : (byte) 0);
        // writeParcelable records the class name before the content, and a null list is written as
        // null and read back as null.
        dest.writeParcelable(questionDataList, flags);
        dest.writeInt(doneCount);
        dest.writeInt(examRank);
        dest.writeByte(paidVipExam ? (byte) 1 : (byte) 0);
        dest.writeSerializable(examType);
        // Both type fields go through Java serialization, and a null value is read back as null.
        dest.writeSerializable(vipCourseStage);
    }

    public ExamResultBaseInfo() {
    }

    /**
     * Used by CREATOR; it reads the fields in exactly the order writeToParcel wrote them.
     */
    protected ExamResultBaseInfo(Parcel in) {
        this.usedSecond = in.readString();
        this.examScore = in.readInt();
        this.errorCount = in.readInt();
        this.fromExamList = in.readByte() != 0;
        this.examId = in.readInt();
        this.fromNotification = in.readByte() != 0;
        this.kaoQianChongCi = in.readByte() != 0;
        // The class loader of QuestionDataList is passed so that the class named in the parcel can
        // be found while unparcelling.
        this.questionDataList = in.readParcelable(QuestionDataList.class.getClassLoader());
        this.doneCount = in.readInt();
        this.examRank = in.readInt();
        this.paidVipExam = in.readByte() != 0;
        this.examType = (ExamType) in.readSerializable();
        this.vipCourseStage = (VipCourseStage) in.readSerializable();
    }

    /**
     * Stored as a String, not a number, and passed through the parcel unchanged.
     */
    private String usedSecond;
    private int examScore;
    private int errorCount;
    private boolean fromExamList;
    private int examId;
    private boolean fromNotification;
    private boolean kaoQianChongCi;
    private QuestionDataList questionDataList;
    private int doneCount;
    private int examRank;
    /**
     * The only field that writeToParcel skips.
     */
    private boolean launchMainActivityWhenFinish;
    private boolean paidVipExam;
    private ExamType examType;
    private VipCourseStage vipCourseStage;

    public String getUsedSecond() {
        return usedSecond;
    }

    /**
     * Example: new ExamResultBaseInfo().setExamScore(90).setErrorCount(10) calls both setters on
     * the same instance and returns it.
     */
    public ExamResultBaseInfo setUsedSecond(String usedSecond) {
        this.usedSecond = usedSecond;
        return this;
    }

    public int getExamScore() {
        return examScore;
    }

    public ExamResultBaseInfo setExamScore(int examScore) {
        this.examScore = examScore;
        return this;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public ExamResultBaseInfo setErrorCount(int errorCount) {
        this.errorCount = errorCount;
        return this;
    }

    public boolean isFromExamList() {
        return fromExamList;
    }

    public ExamResultBaseInfo setFromExamList(boolean fromExamList) {
        this.fromExamList = fromExamList;
        return this;
    }

    public int getExamId() {
        return examId;
    }

    public ExamResultBaseInfo setExamId(int examId) {
        this.examId = examId;
        return this;
    }

    public boolean isFromNotification() {
        return fromNotification;
    }

    public ExamResultBaseInfo setFromNotification(boolean fromNotification) {
        this.fromNotification = fromNotification;
        return this;
    }

    public boolean isKaoQianChongCi() {
        return kaoQianChongCi;
    }

    public ExamResultBaseInfo setKaoQianChongCi(boolean kaoQianChongCi) {
        this.kaoQianChongCi = kaoQianChongCi;
        return this;
    }

    public QuestionDataList getQuestionDataList() {
        return questionDataList;
    }

    public ExamResultBaseInfo setQuestionDataList(QuestionDataList questionDataList) {
        this.questionDataList = questionDataList;
        return this;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public ExamResultBaseInfo setDoneCount(int doneCount) {
        this.doneCount = doneCount;
        return this;
    }

    public int getExamRank() {
        return examRank;
    }

    public ExamResultBaseInfo setExamRank(int examRank) {
        this.examRank = examRank;
        return this;
    }

    public boolean isLaunchMainActivityWhenFinish() {
        return launchMainActivityWhenFinish;
    }

    public ExamResultBaseInfo setLaunchMainActivityWhenFinish(boolean launchMainActivityWhenFinish) {
        this.launchMainActivityWhenFinish = launchMainActivityWhenFinish;
        return this;
    }

    public boolean isPaidVipExam() {
        return paidVipExam;
    }

    public ExamResultBaseInfo setPaidVipExam(boolean paidVipExam) {
        this.paidVipExam = paidVipExam;
        return this;
    }

    public ExamType getExamType() {
        return examType;
    }

    public ExamResultBaseInfo setExamType(ExamType examType) {
        this.examType = examType;
        return this;
    }

    public VipCourseStage getVipCourseStage() {
        return vipCourseStage;
    }

    public ExamResultBaseInfo setVipCourseStage(VipCourseStage vipCourseStage) {
        this.vipCourseStage = vipCourseStage;
        return this;
    }
}
