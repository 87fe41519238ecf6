package cn.callalin.android.saturn.core.newly.search.data;

/**
 * 搜索的结果种类，以小写名称发给接口
 */
public enum SearchType {
    ALL, TOPIC, USER, TAG
}
