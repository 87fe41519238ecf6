package cn.callalin.android.mars.student.refactor.business.apply.model;

/**
 * 限时特惠
 */
public class LimitSaleModel {
}
