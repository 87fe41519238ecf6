/*
 * Single-method callback that receives the student-coach ID to delete.
 */
package cn.callalin.android.mars.student.manager;

public interface CoachDeleteCallback {
    /**
     * 删除教练
     * @param studentCoachId
     */
    void deleteCoach(long studentCoachId);
}
