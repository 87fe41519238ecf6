package cn.callalin.android.core.permission.mvp;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One row of the permission guide: a title, why the app asks, and an icon.
 */
public class PermissionItemModel implements BaseModel {
    private String title;
    private String desc;
    private int img;

    public PermissionItemModel() {
    }

    public PermissionItemModel(String title, String desc, int img) {
        this.title = title;
        this.desc = desc;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getImg() {
        return img;
    }
}
