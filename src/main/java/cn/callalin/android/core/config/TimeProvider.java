package cn.callalin.android.core.config;

/**
 * The current time in milliseconds, as the callers that count by day read it.
 */
public interface TimeProvider {
    long getCurrentTime();

    class DefaultTimeProvider implements TimeProvider {
        public static final DefaultTimeProvider INSTANCE = new DefaultTimeProvider();

        private DefaultTimeProvider() {
        }

        @Override
        public long getCurrentTime() {
            return System.currentTimeMillis();
        }
    }
}
