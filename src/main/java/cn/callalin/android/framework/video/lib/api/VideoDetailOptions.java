package cn.callalin.android.framework.video.lib.api;

import java.io.Serializable;

/**
 * 打开视频详情页的选项
 */
public class VideoDetailOptions implements Serializable {

    private final String from;
    private final boolean showSettingForSelf;

    private VideoDetailOptions(Builder builder) {
        this.from = builder.from;
        this.showSettingForSelf = builder.showSettingForSelf;
    }

    /** 打开详情页的来源 */
    public String getFrom() {
        return from;
    }

    /** 是否对自己的视频显示设置入口 */
    public boolean isShowSettingForSelf() {
        return showSettingForSelf;
    }

    public static class Builder {
        private String from;
        private boolean showSettingForSelf;

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setShowSettingForSelf(boolean showSettingForSelf) {
            this.showSettingForSelf = showSettingForSelf;
            return this;
        }

        public VideoDetailOptions build() {
            return new VideoDetailOptions(this);
        }
    }
}
