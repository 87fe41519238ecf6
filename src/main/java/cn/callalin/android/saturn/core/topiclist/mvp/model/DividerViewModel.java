package cn.callalin.android.saturn.core.topiclist.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 列表中的分隔行
 */
public class DividerViewModel implements BaseModel {
}
