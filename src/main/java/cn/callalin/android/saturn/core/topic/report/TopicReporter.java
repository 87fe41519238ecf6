package cn.callalin.android.saturn.core.topic.report;

import stat.StatLogger;

/**
 * 发帖入口的统计
 */
public class TopicReporter {

    private static final TopicReporter INSTANCE = new TopicReporter();

    private final Reporter reporter = new Reporter();

    public static TopicReporter getInstance() {
        return INSTANCE;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public static class Reporter {

        public void report(int from) {
            StatLogger.onEvent("发帖-入口", String.valueOf(from));
        }
    }
}
