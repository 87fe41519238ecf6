/*
 * Holds summary data for comments: two counts, two float scores and several stat lists. Each value
 * is stored exactly as given, with no computation or checks. Setters return this so calls can be
 * chained, except setZanTagList, which returns void. Lists are stored by reference, so changes the
 * caller makes after setting one show up through the getter.
 */
package cn.callalin.android.mars.student.refactor.business.comment.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 接口返回给客户端的数据类型
 */
public class CommentHeaderInfo implements BaseModel, Serializable {

    // 评价总人数
    private int dianpingCount;
    // 评价次数
    private int myDianpingCount;
    // 最终评价
    private float score;
    private List<InfoStat> infoStatList;
    // 标签列表
    private List<TagStat> tagStatList;
    // 赞
    private List<TagStat> zanTagList;
    // 总的标签列表
    private List<TagStat> totalTagList;
    /**
     * aveScore and score are separate fields, and nothing here derives one from the other, so each
     * must be set on its own.
     */
    private float aveScore;
    // 评分统计列表
    private List<ScoreStat> scoreStatList;

    /**
     * Like every list getter in this class, it returns null until a list is set; no empty list is
     * put in its place, so callers must check before iterating.
     */
    public List<TagStat> getZanTagList() {
        return zanTagList;
    }

    /**
     * Returns void, so in a chain of setters this call must come last or stand alone.
     */
    public void setZanTagList(List<TagStat> zanTagList) {
        this.zanTagList = zanTagList;
    }

    public int getDianpingCount() {
        return dianpingCount;
    }

    public CommentHeaderInfo setDianpingCount(int dianpingCount) {
        this.dianpingCount = dianpingCount;
        return this;
    }

    public List<InfoStat> getInfoStatList() {
        return infoStatList;
    }

    public CommentHeaderInfo setInfoStatList(List<InfoStat> infoStatList) {
        this.infoStatList = infoStatList;
        return this;
    }

    public int getMyDianpingCount() {
        return myDianpingCount;
    }

    public CommentHeaderInfo setMyDianpingCount(int myDianpingCount) {
        this.myDianpingCount = myDianpingCount;
        return this;
    }

    public float getScore() {
        return score;
    }

    public CommentHeaderInfo setScore(float score) {
        this.score = score;
        return this;
    }

    public List<ScoreStat> getScoreStatList() {
        return scoreStatList;
    }

    public CommentHeaderInfo setScoreStatList(List<ScoreStat> scoreStatList) {
        this.scoreStatList = scoreStatList;
        return this;
    }

    public List<TagStat> getTagStatList() {
        return tagStatList;
    }

    public CommentHeaderInfo setTagStatList(List<TagStat> tagStatList) {
        this.tagStatList = tagStatList;
        return this;
    }

    public List<TagStat> getTotalTagList() {
        return totalTagList;
    }

    public CommentHeaderInfo setTotalTagList(List<TagStat> totalTagList) {
        this.totalTagList = totalTagList;
        return this;
    }

    public float getAveScore() {
        return aveScore;
    }

    public CommentHeaderInfo setAveScore(float aveScore) {
        this.aveScore = aveScore;
        return this;
    }
}
