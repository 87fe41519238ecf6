package cn.callalin.android.mars.student.api.po;

/**
 * 教练带训记录的汇总
 */
public class CoachTrainRecordSummary {
    private int trainCount;
    private int trainMinutes;

    public int getTrainCount() {
        return trainCount;
    }

    public void setTrainCount(int trainCount) {
        this.trainCount = trainCount;
    }

    public int getTrainMinutes() {
        return trainMinutes;
    }

    public void setTrainMinutes(int trainMinutes) {
        this.trainMinutes = trainMinutes;
    }
}
