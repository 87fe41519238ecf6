package cn.callalin.android.sdk.advert.ad.reddot;

public class RedDotInfo {
    private String text;
    private int interval;
    private long lastClickTime;
    private boolean shouldShow;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public void setInterval(int interval) { this.interval = interval; }
    public int showInterval() { return interval; }
    public long getLastClickTime() { return lastClickTime; }
    public void setLastClickTime(long lastClickTime) { this.lastClickTime = lastClickTime; }
    public boolean shouldShow() { return shouldShow; }
    public void setShouldShow(boolean shouldShow) { this.shouldShow = shouldShow; }
}
