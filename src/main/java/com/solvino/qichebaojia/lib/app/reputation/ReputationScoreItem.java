package com.solvino.qichebaojia.lib.app.reputation;

/**
 * One ring of a reputation's scores: the category's name and its score.
 */
public class ReputationScoreItem {
    private final String title;
    private final double score;

    public ReputationScoreItem(String title, double score) {
        this.title = title;
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public double getScore() {
        return score;
    }
}
