/*
 * Shared base for the rows of the error list. Each subclass reports through getType which of the
 * row kinds below it is, and every row carries a clicked flag that a caller can set and read.
 */
package com.zenranix.elrozo.android.my_error.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public abstract class ErrorListBaseModel implements BaseModel {

    // 顶部信息
    public final static int TYPE_ERROR_LIST_TOP_INFO = 0;
    // 列表标题信息
    public final static int TYPE_ERROR_LIST_ITEM_TITLE = 1;
    // 新专项信息
    public final static int TYPE_ERROR_LIST_ITEM_NEW_SPECIAL = 6;
    // 章节信息
    public final static int TYPE_ERROR_LIST_ITEM_CHAPTER = 3;
    // 课件信息
    public final static int TYPE_ERROR_LIST_ITEM_COURSEWARE = 4;
    // 课件名称信息
    public final static int TYPE_ERROR_LIST_ITEM_COURSEWARE_TITLE = 5;
    // 课件项目信息
    public final static int TYPE_ERROR_LIST_ITEM_COURSEWARE_PROJECT = 7;
    // 空数据
    public final static int TYPE_ERROR_LIST_ITEM_EMPTY_DATA = 8;

    /**
     * Starts false; setItemClicked returns this so the call can be chained onto the subclass
     * setters.
     */
    private boolean itemClicked;

    /**
     * Must return one of the TYPE_ constants. The values do not follow declaration order and 2 is
     * not assigned here, so a new row kind needs a value that no constant here already uses.
     */
    public abstract int getType();

    public boolean isItemClicked() {
        return itemClicked;
    }

    public ErrorListBaseModel setItemClicked(boolean itemClicked) {
        this.itemClicked = itemClicked;
        return this;
    }
}
