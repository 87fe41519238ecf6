package cn.callalin.android.mars.student.api.po;

/**
 * 地图上的教练
 */
public class CoachMapEntity {
}
