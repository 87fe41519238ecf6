package cn.callalin.android.mars.student.api.po;

/**
 * 教练带训记录的汇总
 */
public class CoachTrainRecordSummary {
}
