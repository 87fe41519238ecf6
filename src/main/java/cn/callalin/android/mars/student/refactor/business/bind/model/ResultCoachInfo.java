package cn.callalin.android.mars.student.refactor.business.bind.model;

/**
 * 按教练信息搜到的一位教练
 */
public class ResultCoachInfo {
}
