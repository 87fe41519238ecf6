package cn.callalin.android.mars.student.api.po;

/**
 * 训练场详情
 */
public class TrainFieldDetailData {
}
