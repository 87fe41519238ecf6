package cn.callalin.android.account.data;

import java.io.Serializable;

import cn.callalin.android.account.api.data.Gender;

/**
 * 已登录的用户
 */
public class AuthUser implements Serializable {

    private String callalinId;
    private String userId;
    private String authToken;
    private String nickname;
    private String avatar;
    private String phone;
    private Gender gender;
    private boolean certified;
    private boolean weixinBound;

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    /** 是否已实名认证 */
    public boolean isCertified() {
        return certified;
    }

    public void setCertified(boolean certified) {
        this.certified = certified;
    }

    public boolean isWeixinBound() {
        return weixinBound;
    }

    public void setWeixinBound(boolean weixinBound) {
        this.weixinBound = weixinBound;
    }
}
