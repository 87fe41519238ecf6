package cn.callalin.android.saturn.owners.publish.model;

import java.io.Serializable;

/**
 * 提问悬赏的设置
 */
public class OwnerAskReward implements Serializable {

    private int minScore;
    private int maxScore;

    public int getMinScore() {
        return minScore;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }
}
