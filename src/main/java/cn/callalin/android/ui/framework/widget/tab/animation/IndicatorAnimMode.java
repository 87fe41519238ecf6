package cn.callalin.android.ui.framework.widget.tab.animation;

/**
 * 指示条动画方式
 */
public enum IndicatorAnimMode {
    /** 选中时宽度由窄变回原宽 */
    WIDTH_SCALE
}
