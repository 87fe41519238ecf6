package cn.callalin.android.download;

/**
 * 一个下载任务的进度 (字节)
 */
public class DownloadProgress {

    private final long id;
    private final long currentLength;
    private final long contentLength;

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
}
