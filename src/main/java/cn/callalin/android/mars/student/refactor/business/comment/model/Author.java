package cn.callalin.android.mars.student.refactor.business.comment.model;

import java.io.Serializable;

/**
 * 点评的作者
 */
public class Author implements Serializable {
    private String callalinId;
    private String nickname;
    private String avatar;
    private String gender;

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
