package cn.callalin.android.saturn.core.newly.search.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 搜索列表一行的内容：用户、标签、话题或关键词
 */
public class SearchContentModel<T> implements BaseModel {

    public final T data;

    public SearchContentModel(T data) {
        this.data = data;
    }
}
