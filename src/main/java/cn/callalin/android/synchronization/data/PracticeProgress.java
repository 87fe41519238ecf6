/*
 * Mutable holder for one practice-progress record used in syncing. It holds a question id, a
 * chapter, several last-position indexes, right and error counts, and the vehicle type and exam
 * subject. Apart from questionId and chapter, which start at 0, every int field starts at -1, so a
 * reader sees -1 for any index or count whose setter never ran. Getters and setters only read and
 * write the fields, with no checks and no side effects.
 */
package cn.callalin.android.synchronization.data;

import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

/** 用于同步刷题进度的实体类 */
public class PracticeProgress {

    private int questionId;

    /**
     * Defaults to -1 rather than 0, and the setters accept any int, including negatives, without
     * checking.
     */
    private int lastSequenceIndex = -1;

    private int lastKnowledgeIndex = -1;

    /**
     * rightCount and errorCount also start at -1, so adding them before both are set gives -2, not
     * 0.
     */
    private int rightCount = -1;

    private int errorCount = -1;

    private int lastVipIndex = -1;

    private int lastMyErrorIndex = -1;

    private int lastMyFavorIndex = -1;

    /**
     * solraTix and kemuStyle stay null until set, so readers must handle null.
     */
    private SolraTix solraTix;

    private KemuStyle kemuStyle;

    /**
     * Plain int that defaults to 0, unlike the -1 index fields above.
     */
    private int chapter;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getLastSequenceIndex() {
        return lastSequenceIndex;
    }

    public void setLastSequenceIndex(int lastSequenceIndex) {
        this.lastSequenceIndex = lastSequenceIndex;
    }

    public int getLastKnowledgeIndex() {
        return lastKnowledgeIndex;
    }

    public void setLastKnowledgeIndex(int lastKnowledgeIndex) {
        this.lastKnowledgeIndex = lastKnowledgeIndex;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public int getLastVipIndex() {
        return lastVipIndex;
    }

    public void setLastVipIndex(int lastVipIndex) {
        this.lastVipIndex = lastVipIndex;
    }

    public int getLastMyErrorIndex() {
        return lastMyErrorIndex;
    }

    public void setLastMyErrorIndex(int lastMyErrorIndex) {
        this.lastMyErrorIndex = lastMyErrorIndex;
    }

    public int getLastMyFavorIndex() {
        return lastMyFavorIndex;
    }

    public void setLastMyFavorIndex(int lastMyFavorIndex) {
        this.lastMyFavorIndex = lastMyFavorIndex;
    }

    public SolraTix getSolraTix() {
        return solraTix;
    }

    public void setSolraTix(SolraTix solraTix) {
        this.solraTix = solraTix;
    }

    public KemuStyle getKemuStyle() {
        return kemuStyle;
    }

    public void setKemuStyle(KemuStyle kemuStyle) {
        this.kemuStyle = kemuStyle;
    }
}
