// Stand-in for China Telecom's quick login SDK's timeouts (CtSetting).
package cn.com.chinatelecom.account.api;

public class CtSetting {
    final int connTimeout;
    final int readTimeout;
    final int totalTimeout;

    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
        this.connTimeout = connTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }
}
