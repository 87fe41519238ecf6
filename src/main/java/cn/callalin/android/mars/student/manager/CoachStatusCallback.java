package cn.callalin.android.mars.student.manager;

/**
 * coachId is long but trainingId is int. Keep this argument order.
 */
public interface CoachStatusCallback {

    /**
     * 设置教练状态
     * @param coachId
     * @param trainingId
     */
    void setCoachStatus(long coachId, int trainingId);
}
