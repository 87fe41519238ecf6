/*
 * Holds one question's answer card state: its id, error and right counts, chosen option index,
 * whether the last attempt was wrong, whether it is finished, and an option type. It implements
 * Parcelable so items can travel through Android parcels. Setters return this for chaining.
 */
package com.zenranix.elrozo.android.practice_refactor.data.answer_card;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerCardItemData implements Parcelable {
    // 题目唯一id
    private int questionId;
    //错误数量
    private int errorCount;
    //正确数量
    private int rightCount;
    //选项
    private int answerIndex;
    // 最后一次是否答错
    private boolean isLastError;
    // 是否完成答题
    private boolean finished;
    /**
     * Only carried through the parcel; no accessor here reads or writes it.
     */
    private int optionType;

    public AnswerCardItemData() {
    }

    public AnswerCardItemData(int questionId) {
        this.questionId = questionId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering one side without the
     * other shifts every later value. A boolean comes back true for any nonzero byte.
     */
    protected AnswerCardItemData(Parcel in) {
        questionId = in.readInt();
        errorCount = in.readInt();
        rightCount = in.readInt();
        answerIndex = in.readInt();
        isLastError = in.readByte() != 0;
        finished = in.readByte() != 0;
        optionType = in.readInt();
    }

    public int getQuestionId() {
        return questionId;
    }

    public AnswerCardItemData setQuestionId(int questionId) {
        this.questionId = questionId;
        return this;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public AnswerCardItemData setErrorCount(int errorCount) {
        this.errorCount = errorCount;
        return this;
    }

    public int getRightCount() {
        return rightCount;
    }

    public AnswerCardItemData setRightCount(int rightCount) {
        this.rightCount = rightCount;
        return this;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public AnswerCardItemData setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
        return this;
    }

    public boolean isLastError() {
        return isLastError;
    }

    public AnswerCardItemData setLastError(boolean lastError) {
        isLastError = lastError;
        return this;
    }

    public boolean isFinished() {
        return finished;
    }

    public AnswerCardItemData setFinished(boolean finished) {
        this.finished = finished;
        return this;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is written as a single byte, 1 or 0, to match the reader's nonzero test.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionId);
        dest.writeInt(errorCount);
        dest.writeInt(rightCount);
        dest.writeInt(answerIndex);
        dest.writeByte((byte) (isLastError ? 1 : 0));
        dest.writeByte((byte) (finished ? 1 : 0));
        dest.writeInt(optionType);
    }
    /**
     * Required by the Parcelable contract. The framework uses it to rebuild single items and
     * arrays of them.
     */
    public static final Creator<AnswerCardItemData> CREATOR = new Creator<AnswerCardItemData>() {
        @Override
        public AnswerCardItemData createFromParcel(Parcel in) {
            return new AnswerCardItemData(in);
        }

        @Override
        public AnswerCardItemData[] newArray(int size) {
            return new AnswerCardItemData[size];
        }
    };
}
