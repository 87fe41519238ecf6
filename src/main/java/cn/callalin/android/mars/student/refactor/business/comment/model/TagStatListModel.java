/*
 * Groups tag stats into five separate lists, score1 through score5. Each list is read and replaced
 * as a whole through its own getter and void setter.
 */
package cn.callalin.android.mars.student.refactor.business.comment.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * 列出所有点评标签
 */
public class TagStatListModel implements BaseModel {

    /**
     * There is no lookup by number, so code choosing a list from a numeric score must map 1 to
     * getScore1, 5 to getScore5 and so on; each list is null until set.
     */
    private List<TagStat> score1;
    private List<TagStat> score2;
    private List<TagStat> score3;
    private List<TagStat> score4;
    private List<TagStat> score5;

    public List<TagStat> getScore1() {
        return score1;
    }

    public void setScore1(List<TagStat> score1) {
        this.score1 = score1;
    }

    public List<TagStat> getScore2() {
        return score2;
    }

    public void setScore2(List<TagStat> score2) {
        this.score2 = score2;
    }

    public List<TagStat> getScore3() {
        return score3;
    }

    public void setScore3(List<TagStat> score3) {
        this.score3 = score3;
    }

    public List<TagStat> getScore4() {
        return score4;
    }

    public void setScore4(List<TagStat> score4) {
        this.score4 = score4;
    }

    public List<TagStat> getScore5() {
        return score5;
    }

    public void setScore5(List<TagStat> score5) {
        this.score5 = score5;
    }
}
