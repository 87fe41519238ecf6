package cn.callalin.android.mars.student.api.po;

/**
 * 一条带训记录
 */
public class TrainRecordItem {
    private int itemCode;
    private long startTime;
    private long endTime;

    public int getItemCode() {
        return itemCode;
    }

    public void setItemCode(int itemCode) {
        this.itemCode = itemCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
