/*
 * Holds statistics for one tag: key, cname, count, desc, ratio and a mutable selected flag. Only
 * setKey, setCname and setCount return this; the other setters return void.
 */
package cn.callalin.android.mars.student.refactor.business.comment.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class TagStat implements BaseModel, Serializable {

    private String key;
    private String cname;
    private int count;
    private String desc;
    /**
     * selected starts false. setSelected changes this object, so every list holding the same
     * instance sees the change.
     */
    private boolean selected;
    /**
     * ratio is an int with no range check and no check against count.
     */
    private int ratio;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCname() {
        return cname;
    }

    public TagStat setCname(String cname) {
        this.cname = cname;
        return this;
    }

    public int getCount() {
        return count;
    }

    public TagStat setCount(int count) {
        this.count = count;
        return this;
    }

    public String getKey() {
        return key;
    }

    public TagStat setKey(String key) {
        this.key = key;
        return this;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }
}
