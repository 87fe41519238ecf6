package cn.callalin.android.mars.student.api.po;

/**
 * 学员的训练信息
 */
public class StudentTrainInfo {
}
