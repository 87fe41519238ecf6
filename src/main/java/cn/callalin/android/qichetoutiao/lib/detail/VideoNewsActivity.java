package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.config.CallalinActivity;

/**
 * 视频资讯页
 */
public class VideoNewsActivity extends CallalinActivity {

    /**
     * "a": 只看直播; "b": 全部视频
     */
    private static String videoMode = "b";

    public static void setVideoMode(String mode) {
        videoMode = mode;
    }
}
