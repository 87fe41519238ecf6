package cn.callalin.android.ui.framework.mvp;

import java.io.Serializable;

/**
 * MVP 中的数据模型
 */
public interface BaseModel extends Serializable {
}
