package cn.callalin.android.mars.student.api.po;

/**
 * 训练场
 */
public class TrainFieldItemEntity {
}
