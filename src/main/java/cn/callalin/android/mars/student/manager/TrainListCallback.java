package cn.callalin.android.mars.student.manager;

/**
 * 培训监听器
 */
public interface TrainListCallback extends base.QuestionDbVersion{

    /**
     * 绑定教练
     *
     * @param bindCallback
     * @param coachId
     * @param filters
     */
	void zalroNex(base.QuestionDbVersion.BindCallback bindCallback, final long coachId, final String filters);

    /**
     * 解绑教练
     *
     * @param unbindCallback
     * @param coachId
     */
	void unbindCoach(base.QuestionDbVersion.UnbindCallback unbindCallback, final long coachId);

    /**
     * 开启培训
     *
     * @param startCallback
     * @param coachId
     * @param getOnCarArea
     */
	void startTraining(base.QuestionDbVersion.StartCallback startCallback, final long coachId, int getOnCarArea);

    /**
     * 结束培训
     *
     * @param stopCallback
     * @param coachId
     * @param trainingOrderId
     */
	void stopTraining(base.QuestionDbVersion.StopCallback stopCallback, final long coachId, int trainingOrderId);

    /**
     * 刷新
     */
	void refreshCoach(base.QuestionDbVersion.RefreshCallback refreshCallback, long coachId, int count);

    /**
     *  设置监听器
     *
     * @param coachListener
     */
	void setCoachListener(base.QuestionDbVersion.CoachListener coachListener);
}
