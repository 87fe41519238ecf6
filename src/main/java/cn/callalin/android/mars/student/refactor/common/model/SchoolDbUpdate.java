package cn.callalin.android.mars.student.refactor.common.model;

/**
 * 驾校库的最新版本：压缩包地址、大小、签名与时间戳
 */
public class SchoolDbUpdate {
    private String gzipDownloadUrl;
    private long gzipContentLength;
    private String fileSignature;
    private long timestamp;

    public String getGzipDownloadUrl() {
        return gzipDownloadUrl;
    }

    public void setGzipDownloadUrl(String gzipDownloadUrl) {
        this.gzipDownloadUrl = gzipDownloadUrl;
    }

    public long getGzipContentLength() {
        return gzipContentLength;
    }

    public void setGzipContentLength(long gzipContentLength) {
        this.gzipContentLength = gzipContentLength;
    }

    public String getFileSignature() {
        return fileSignature;
    }

    public void setFileSignature(String fileSignature) {
        this.fileSignature = fileSignature;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
