package cn.callalin.android.framework.video.lib.common.model.entity;

/**
 * 视频列表中第三方激励视频的插入规则: 每天次数和每页中的位置
 */
public class ThirdPartyAdvertInfo {

    private int timesPerDay;
    private int position;

    public int getTimesPerDay() {
        return timesPerDay;
    }

    public void setTimesPerDay(int timesPerDay) {
        this.timesPerDay = timesPerDay;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
