/*
 * View contract that adds one callback reporting whether another page can be loaded.
 */
package cn.callalin.android.framework.video.lib.base;

/**
 * 视图层
 *
 */
public interface PagingView extends BaseView {

    void hasMorePage(boolean hasMore);
}
