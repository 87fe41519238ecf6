package cn.callalin.android.mars.core.manager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 科目下的一个训练项目
 */
public class TrainItem implements Parcelable {
    private int code;
    private String name;

    public TrainItem() {
    }

    protected TrainItem(Parcel in) {
        code = in.readInt();
        name = in.readString();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrainItem> CREATOR = new Creator<TrainItem>() {
        @Override
        public TrainItem createFromParcel(Parcel in) {
            return new TrainItem(in);
        }

        @Override
        public TrainItem[] newArray(int size) {
            return new TrainItem[size];
        }
    };
}
