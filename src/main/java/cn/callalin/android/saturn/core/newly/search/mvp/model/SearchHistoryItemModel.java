package cn.callalin.android.saturn.core.newly.search.mvp.model;

/**
 * 一条搜索历史；first、last 标记历史区的首尾两条
 */
public class SearchHistoryItemModel extends SearchContentModel<String> {

    public boolean first;
    public boolean last;

    public SearchHistoryItemModel(String keyword) {
        super(keyword);
    }
}
