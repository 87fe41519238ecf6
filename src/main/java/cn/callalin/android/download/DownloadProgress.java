package cn.callalin.android.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个下载任务的进度 (字节)
 */
public class DownloadProgress implements Parcelable {

    public final long id;
    public final long currentLength;
    public final long contentLength;

    public DownloadProgress(long id, long currentLength, long contentLength) {
        this.id = id;
        this.currentLength = currentLength;
        this.contentLength = contentLength;
    }

    public long getId() {
        return id;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    /** 文件总长度, 未知时为 -1 */
    public long getContentLength() {
        return contentLength;
    }

    public static final Creator<DownloadProgress> CREATOR = new Creator<DownloadProgress>() {
        @Override
        public DownloadProgress createFromParcel(Parcel in) {
            return new DownloadProgress(in.readLong(), in.readLong(), in.readLong());
        }

        @Override
        public DownloadProgress[] newArray(int size) {
            return new DownloadProgress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(currentLength);
        dest.writeLong(contentLength);
    }
}
