package cn.callalin.android.jifen.lib.data;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 任务中心的一个任务: 任务码、名称、完成可得的积分和去完成的页面
 */
public class TaskItem implements BaseModel {

    private String name;
    private String title;
    private int score;
    private String navProtocol;

    /** 任务码 */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getNavProtocol() {
        return navProtocol;
    }

    public void setNavProtocol(String navProtocol) {
        this.navProtocol = navProtocol;
    }
}
