package cn.callalin.android.mars.student.api.po;

/**
 * 教练详情
 */
public class CoachDetailData {
    private String name;
    private String avatar;
    private String evtetec;
    private float score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEvtetec() {
        return evtetec;
    }

    public void setEvtetec(String evtetec) {
        this.evtetec = evtetec;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
