package cn.callalin.android.jifen.lib.data;

/**
 * 积分事件上报的结果
 */
public class JifenEventResult {

    private String name;
    private int score;

    /** 事件名 */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 本次获得的积分 */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
