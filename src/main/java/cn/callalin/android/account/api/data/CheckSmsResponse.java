package cn.callalin.android.account.api.data;

import java.io.Serializable;

/**
 * 发送短信验证码的结果: 本次短信的 id 和可重发前的秒数
 */
public class CheckSmsResponse implements Serializable {

    private String smsId;
    private int restSeconds;

    public String getSmsId() {
        return smsId;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }

    public int getRestSeconds() {
        return restSeconds;
    }

    public void setRestSeconds(int restSeconds) {
        this.restSeconds = restSeconds;
    }
}
