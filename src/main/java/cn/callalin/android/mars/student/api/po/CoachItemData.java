package cn.callalin.android.mars.student.api.po;

/**
 * 教练列表里的一项
 */
public class CoachItemData {
}
