package cn.callalin.android.jifen.lib.data;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 一条积分记录: 事由和积分变化
 */
public class JifenHistoryItem implements BaseModel {

    private String title;
    private int score;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
