package cn.callalin.android.mars.student.api.po;

/**
 * 地图上的训练场
 */
public class TrainFieldMapEntity {
}
