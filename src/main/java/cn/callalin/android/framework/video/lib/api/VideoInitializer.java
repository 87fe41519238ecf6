/*
 * Guards the video library's one-time setup with two independent flags, both locked on the class:
 * the foreground call registers the URL router once, while the background call only sets its own
 * flag.
 */
package cn.callalin.android.framework.video.lib.api;

import cn.callalin.android.framework.video.lib.utils.VideoUrlRouter;

/**
 * 视频库初始化
 */
public class VideoInitializer {
    private static volatile boolean initializedForeground;
    private static volatile boolean initializedBackground;

    /**
     * 前台初始化，全局仅可初始化一次
     */
    public synchronized static void initForeground() {
        if (!initializedForeground) {
            initializedForeground = true;
            VideoUrlRouter.register();
        }
    }

    /**
     * 后台线程初始化，全局仅可初始化一次
     */
    public synchronized static void initBackground() {
        if (!initializedBackground) {
            initializedBackground = true;
        }
    }
}
