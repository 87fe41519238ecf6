package cn.callalin.android.mars.uicore.view.loadview;

/**
 * 点击出错/无数据提示时重新加载
 */
public interface LoadViewListener {
    void onReload();
}
