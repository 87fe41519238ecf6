package cn.callalin.android.share.callalin_share_sdk.data;

import java.io.Serializable;

/**
 * 要打开的微信小程序
 */
public class WXLaunchProgramData implements Serializable {

    private String userName;
    private String path;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
