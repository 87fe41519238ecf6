package config;

/**
 * 单个请求的超时设置, 单位毫秒
 */
public class RequestConfig {
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;

    public RequestConfig() {
    }

    public RequestConfig(long connectTimeout, long readTimeout, long writeTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    public void setTimeout(long timeout) {
        connectTimeout = timeout;
        readTimeout = timeout;
        writeTimeout = timeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }
}
