package cn.callalin.android.core.permission.model;

import cn.callalin.android.core.permission.mvp.PermissionItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * The permission guide dialog's texts and rows; a close button shows when showClose is true.
 */
public class PermissionGuideModel implements Serializable {
    private final String title;
    private final String desc;
    private final String bottomDesc;
    private final List<PermissionItemModel> list;
    private final boolean showClose;

    public PermissionGuideModel(String title, String desc, String bottomDesc, List<PermissionItemModel> list) {
        this(title, desc, bottomDesc, list, false);
    }

    public PermissionGuideModel(String title, String desc, String bottomDesc, List<PermissionItemModel> list, boolean showClose) {
        this.title = title;
        this.desc = desc;
        this.bottomDesc = bottomDesc;
        this.list = list;
        this.showClose = showClose;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getBottomDesc() {
        return bottomDesc;
    }

    public List<PermissionItemModel> getList() {
        return list;
    }

    public boolean isShowClose() {
        return showClose;
    }
}
