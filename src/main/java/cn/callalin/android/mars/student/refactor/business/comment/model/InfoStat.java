package cn.callalin.android.mars.student.refactor.business.comment.model;

import java.io.Serializable;

/**
 * 点评的一项统计：标签 key、名称与数量
 */
public class InfoStat implements Serializable {
    private String key;
    private String cname;
    private int count;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
