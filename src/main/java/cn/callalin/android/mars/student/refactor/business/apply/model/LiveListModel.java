package cn.callalin.android.mars.student.refactor.business.apply.model;

/**
 * 直播列表
 */
public class LiveListModel {
}
