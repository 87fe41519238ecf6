/*
 * Counts wrong and right answers as two ints. Counting starts from the constructor's values, and
 * each call to addErrorCount or addRightCount adds exactly one. The object travels through a
 * Parcel as those two ints, errorCount first.
 */
package com.zenranix.elrozo.android.practice_refactor.data.practice;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class TongJiData implements Parcelable, BaseModel {
    private int errorCount;
    private int rightCount;

    public TongJiData(int errorCount, int rightCount) {
        this.errorCount = errorCount;
        this.rightCount = rightCount;
    }

    /**
     * Reads in the order writeToParcel writes; swapping either side would swap the two counts.
     */
    protected TongJiData(Parcel in) {
        errorCount = in.readInt();
        rightCount = in.readInt();
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    /**
     * Plain int increment with no upper bound, so past Integer.MAX_VALUE it wraps to a negative
     * count.
     */
    public void addErrorCount() {
        this.errorCount++;
    }

    public void addRightCount() {
        this.rightCount++;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCount);
        dest.writeInt(rightCount);
    }

    public static final Creator<TongJiData> CREATOR = new Creator<TongJiData>() {
        @Override
        public TongJiData createFromParcel(Parcel in) {
            return new TongJiData(in);
        }

        @Override
        public TongJiData[] newArray(int size) {
            return new TongJiData[size];
        }
    };
}
