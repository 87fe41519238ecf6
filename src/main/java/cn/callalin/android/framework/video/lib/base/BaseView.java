package cn.callalin.android.framework.video.lib.base;

/**
 * Presenter 所驱动的视图
 */
public interface BaseView {
}
