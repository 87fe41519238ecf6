package cn.callalin.android.mars.student.api.po;

/**
 * 一条带训记录
 */
public class TrainRecordItem {
}
