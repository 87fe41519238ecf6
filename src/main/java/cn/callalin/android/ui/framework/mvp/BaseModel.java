package cn.callalin.android.ui.framework.mvp;

/**
 * MVP 中的数据模型
 */
public interface BaseModel {
}
