package cn.callalin.android.mars.core.manager.vo;

import java.util.List;

/**
 * 一个科目（科目二、科目三）及其训练项目
 */
public class TrainSubject {
    private int code;
    private List<TrainItem> items;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<TrainItem> getItems() {
        return items;
    }

    public void setItems(List<TrainItem> items) {
        this.items = items;
    }
}
