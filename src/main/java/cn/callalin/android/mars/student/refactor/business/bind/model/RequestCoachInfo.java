package cn.callalin.android.mars.student.refactor.business.bind.model;

/**
 * 按教练信息搜索时提交的一位教练
 */
public class RequestCoachInfo {
}
