/*
 * One exam record row for display: its position in the list, title, creation and used time
 * strings, correct rate, result, right and error counts, exam id, rank and type. It implements
 * Parcelable for passing through intents and also Serializable. writeToParcel and the Parcel
 * constructor must read the fields in the same order. rank is left out of the parcel, so it comes
 * back as 0 after a parcel round trip, while Java serialization keeps it.
 */
package com.zenranix.elrozo.android.exam.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ExamRecord implements Parcelable, Serializable {

    /**
     * Android rebuilds records from a parcel through this CREATOR, and the Parcel constructor does
     * the actual reading.
     */
    public static final Creator<ExamRecord> CREATOR = new Creator<ExamRecord>() {
        @Override
        public ExamRecord createFromParcel(Parcel source) {
            return new ExamRecord(source);
        }

        @Override
        public ExamRecord[] newArray(int size) {
            return new ExamRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reading is positional, so the order here must match the constructor exactly. Swapping
        // two int fields on one side only would silently exchange their values instead of failing.
        dest.writeInt(index);
        dest.writeString(title);
        dest.writeString(createTime);
        dest.writeString(usedTime);
        dest.writeString(rightPercent);
        dest.writeInt(result);
        dest.writeInt(rightCount);
        dest.writeInt(errorCount);
        dest.writeInt(examId);
        // A null examType is written as null and read back as null, because Parcel handles null in
        // writeSerializable and readSerializable.
        dest.writeSerializable(examType);
        dest.writeLong(examCreateTime);
    }

    /**
     * Used by callers that fill a record through the setters; every field starts at 0, null or
     * false.
     */
    public ExamRecord() {
    }

    public ExamRecord(Parcel source) {
        index = source.readInt();
        title = source.readString();
        createTime = source.readString();
        usedTime = source.readString();
        rightPercent = source.readString();
        result = source.readInt();
        rightCount = source.readInt();
        errorCount = source.readInt();
        examId = source.readInt();
        examType = (ExamType) source.readSerializable();
        examCreateTime = source.readLong();
    }

    private int index;//这一条是第几条记录
    private String title;//题目
    private String createTime;//创建时间
    private String usedTime;
    private String rightPercent;//正确率
    private int result;//考试结果
    private int rightCount;//正确题目数量
    private int errorCount;//错误题目数量
    private int examId;//考试Id
    /**
     * Not written to or read from the parcel.
     */
    private int rank;//排名
    private ExamType examType;

    private long examCreateTime;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRightPercent() {
        return rightPercent;
    }

    public void setRightPercent(String rightPercent) {
        this.rightPercent = rightPercent;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Unlike the other setters, it returns this so calls can be chained.
     */
    public ExamRecord setRank(int rank) {
        this.rank = rank;
        return this;
    }

    public ExamType getExamType() {
        return examType;
    }

    public void setExamType(ExamType examType) {
        this.examType = examType;
    }

    public long getExamCreateTime() {
        return examCreateTime;
    }

    public void setExamCreateTime(long examCreateTime) {
        this.examCreateTime = examCreateTime;
    }
}
