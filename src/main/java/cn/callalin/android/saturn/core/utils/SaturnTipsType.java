package cn.callalin.android.saturn.core.utils;

/**
 * 社区页面的提示：加载中
 */
public enum SaturnTipsType {
    LOADING
}
