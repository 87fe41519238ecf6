package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import java.io.Serializable;

/**
 * 列表项携带的一个整数
 */
public class IntWrapperModel implements Serializable {
}
