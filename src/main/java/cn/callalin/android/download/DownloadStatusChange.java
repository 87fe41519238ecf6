package cn.callalin.android.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个下载任务的状态变化; 状态值见 DownloadEntity
 */
public class DownloadStatusChange implements Parcelable {

    private final long id;
    private final int oldStatus;
    private final int newStatus;
    private final String message;

    public DownloadStatusChange(long id, int oldStatus, int newStatus, String message) {
        this.id = id;
        this.oldStatus = oldStatus;
        this.newStatus = newStatus;
        this.message = message;
    }

    public long getId() {
        return id;
    }

    public int getOldStatus() {
        return oldStatus;
    }

    public int getNewStatus() {
        return newStatus;
    }

    /** 失败时的原因 */
    public String getMessage() {
        return message;
    }

    public static final Creator<DownloadStatusChange> CREATOR = new Creator<DownloadStatusChange>() {
        @Override
        public DownloadStatusChange createFromParcel(Parcel in) {
            return new DownloadStatusChange(in.readLong(), in.readInt(), in.readInt(), in.readString());
        }

        @Override
        public DownloadStatusChange[] newArray(int size) {
            return new DownloadStatusChange[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(oldStatus);
        dest.writeInt(newStatus);
        dest.writeString(message);
    }
}
