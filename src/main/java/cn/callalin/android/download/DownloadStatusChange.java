package cn.callalin.android.download;

/**
 * 一个下载任务的状态变化; 状态值见 DownloadEntity
 */
public class DownloadStatusChange {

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
}
