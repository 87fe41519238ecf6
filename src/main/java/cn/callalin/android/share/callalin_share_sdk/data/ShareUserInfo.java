package cn.callalin.android.share.callalin_share_sdk.data;

import cn.callalin.android.account.api.data.Gender;

/**
 * 第三方授权登录得到的用户信息
 */
public class ShareUserInfo {

    private String openId;
    private String unionId;
    private String nickName;
    private String avatar;
    private Gender gender;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }
}
