package com.zenranix.elrozo.android.practice.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QuestionDataList implements Parcelable {
    private final List<Question> questionList;

    public QuestionDataList(List<Question> questionList) {
        this.questionList = questionList == null ? new ArrayList<Question>() : questionList;
    }

    protected QuestionDataList(Parcel in) {
        questionList = in.createTypedArrayList(Question.CREATOR);
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(questionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionDataList> CREATOR = new Creator<QuestionDataList>() {
        @Override
        public QuestionDataList createFromParcel(Parcel in) {
            return new QuestionDataList(in);
        }

        @Override
        public QuestionDataList[] newArray(int size) {
            return new QuestionDataList[size];
        }
    };
}
