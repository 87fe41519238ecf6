package cn.callalin.android.download;

/**
 * 一个下载任务.
 * 状态: 1 排队, 2 连接中, 4 等待允许的网络, 8 下载中, 16 已暂停, 32 已完成,
 * 64 文件无法写入, 128 地址无效, 256 网络出错, 512 其他错误
 */
public class DownloadEntity {

    private long id;
    private String url;
    private String group;
    private String title;
    private String storePath;
    private int allowNetworkType;
    private int priority;
    private int downloadStatus;
    private long contentLength = -1;
    private long downloadedLength;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    /** 允许的网络: 1 移动网络, 2 WiFi, 3 两者 */
    public int getAllowNetworkType() {
        return allowNetworkType;
    }

    public void setAllowNetworkType(int allowNetworkType) {
        this.allowNetworkType = allowNetworkType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public void setDownloadedLength(long downloadedLength) {
        this.downloadedLength = downloadedLength;
    }
}
