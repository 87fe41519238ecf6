package cn.callalin.android.wuhan.widget;

/**
 * 列表控件的公共回调
 */
public final class ListWidget {

    private ListWidget() {
    }

    /**
     * 网络出错视图上点击重新加载
     */
    public interface OnNetErrorReloadListener {
        void onReload();
    }
}
