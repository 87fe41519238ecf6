package knowledge;

/**
 * One rule of a knowledge game level: take limitCount questions of a knowledge point, from
 * limitStart on.
 */
public class KnowledgeRule {
    private int knowledgeId;
    private int limitStart;
    private int limitCount;

    public int getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(int knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public int getLimitStart() {
        return limitStart;
    }

    public void setLimitStart(int limitStart) {
        this.limitStart = limitStart;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }
}
