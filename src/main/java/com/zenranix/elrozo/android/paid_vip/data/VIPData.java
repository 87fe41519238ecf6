package com.zenranix.elrozo.android.paid_vip.data;

import java.io.Serializable;

/**
 * The best score of one course stage for one question bank and subject. Two entries are equal
 * when bank, subject and stage match, whatever their scores.
 */
public class VIPData implements Serializable {
    private String tiku;
    private int kemu;
    private int stage;
    private int maxScore;

    public VIPData() {
    }

    public VIPData(String tiku, int kemu, int stage) {
        this.tiku = tiku;
        this.kemu = kemu;
        this.stage = stage;
    }

    public String getTiku() {
        return tiku;
    }

    public void setTiku(String tiku) {
        this.tiku = tiku;
    }

    public int getKemu() {
        return kemu;
    }

    public void setKemu(int kemu) {
        this.kemu = kemu;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VIPData)) {
            return false;
        }
        VIPData other = (VIPData) o;
        return kemu == other.kemu && stage == other.stage
                && (tiku == null ? other.tiku == null : tiku.equals(other.tiku));
    }

    @Override
    public int hashCode() {
        return ((tiku == null ? 0 : tiku.hashCode()) * 31 + kemu) * 31 + stage;
    }
}
