/*
 * Pairs a TrainItem with a StudentTrainItem so both can pass between Android components as one
 * Parcelable, or go through Java serialization. writeToParcel and the Parcel constructor must
 * handle the fields in the same order: the parcelable one first, the serializable one second.
 * CREATOR lets the framework rebuild instances.
 */
package cn.callalin.android.mars.student.ui.vo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.mars.core.manager.vo.TrainItem;
import cn.callalin.android.mars.student.api.po.StudentTrainItem;

import java.io.Serializable;

public class StudentTrainItemMix implements Parcelable, Serializable {
    private TrainItem trainItem;
    private StudentTrainItem studentTrainItem;

    public StudentTrainItemMix() {
    }

    public StudentTrainItemMix(TrainItem trainItem, StudentTrainItem studentTrainItem) {
        this.trainItem = trainItem;
        this.studentTrainItem = studentTrainItem;
    }

    public TrainItem getTrainItem() {
        return trainItem;
    }

    public void setTrainItem(TrainItem trainItem) {
        this.trainItem = trainItem;
    }

    public StudentTrainItem getStudentTrainItem() {
        return studentTrainItem;
    }

    public void setStudentTrainItem(StudentTrainItem studentTrainItem) {
        this.studentTrainItem = studentTrainItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes must stay in the same order as the reads in the Parcel constructor;
        // swapping either side misreads the data.
        dest.writeParcelable(this.trainItem, 0);
        dest.writeSerializable(this.studentTrainItem);
    }

    protected StudentTrainItemMix(Parcel in) {
        // TrainItem's class loader lets the Parcel find the class when unparcelling, and a field
        // written as null comes back as null.
        this.trainItem = in.readParcelable(TrainItem.class.getClassLoader());
        this.studentTrainItem = (StudentTrainItem) in.readSerializable();
    }

    public static final Parcelable.Creator<StudentTrainItemMix> CREATOR = new Creator<StudentTrainItemMix>() {
        @Override
        public StudentTrainItemMix createFromParcel(Parcel source) {
            return new StudentTrainItemMix(source);
        }

        @Override
        public StudentTrainItemMix[] newArray(int size) {
            return new StudentTrainItemMix[size];
        }
    };
}
