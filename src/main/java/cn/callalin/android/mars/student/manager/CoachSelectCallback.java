package cn.callalin.android.mars.student.manager;

/**
 * Both ids arrive as Strings, unlike the long ids in CoachDeleteCallback.
 */
public interface CoachSelectCallback {

    /**
     * 点击教练
     *
     * @param studentCoachId 绑定教练时的ID
     * @param coachId 教练ID
     */
    void onCoachSelected(String studentCoachId, final String coachId);
}
