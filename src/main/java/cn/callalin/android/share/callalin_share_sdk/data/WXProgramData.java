package cn.callalin.android.share.callalin_share_sdk.data;

import cn.callalin.android.share.callalin_share_sdk.contract.ShareExtraData;

/**
 * 以微信小程序卡片分享时的小程序信息
 */
public class WXProgramData implements ShareExtraData {

    private String userName;
    private String path;
    private String programId;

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

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }
}
