package cn.callalin.android.mars.student.api.po;

/**
 * 学员的训练概况
 */
public class TrainViewInfo {
}
