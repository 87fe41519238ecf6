package cn.callalin.android.mars.student.api.po;

/**
 * 驾校列表里的一项
 */
public class SchoolItemData {
}
