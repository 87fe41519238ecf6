package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * 用户的简要信息：id、头像、昵称
 */
public class UserSimpleJsonData implements Serializable {

    private String userId;
    private String avatar;
    private String name;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
