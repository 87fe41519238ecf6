package dayrunner;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Calendar;

public class DayRunnerManager {

    private static final String PREFS_NAME = "__runners_shared_preference";
    private static final String KEY_PREFIX = "__day_runner_";

    public static DayRunnerTask obtain(Context context, String name, long intervalMillis) {
        return DayRunnerTask.newTask(context, name, intervalMillis);
    }

    public abstract static class DailyTask {

        public abstract boolean isLimitReached();

        public abstract void recordExecution();
    }

    public abstract static class DayRunner {

        public abstract boolean isDone();

        public abstract void markDone();

        /** Runs the action and marks the runner done, unless it is done already. */
        public void onFinish(Runnable action) {
            if (!isDone()) {
                markDone();
                action.run();
            }
        }
    }

    public static class DayRunnerTask extends DayRunner {

        private final SharedPreferences prefs;
        private final String key;
        private final long intervalMillis;

        private DayRunnerTask(SharedPreferences prefs, String key, long intervalMillis) {
            this.prefs = prefs;
            this.key = key;
            this.intervalMillis = intervalMillis;
        }

        static DayRunnerTask newTask(Context context, String name, long intervalMillis) {
            if (context == null || TextUtils.isEmpty(name)) {
                return null;
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return new DayRunnerTask(prefs, KEY_PREFIX + name, intervalMillis);
        }

        public static DayRunnerTask obtain(Context context, String name) {
            return newTask(context, name, 0);
        }

        public static DayRunnerTask from(Context context, String name) {
            return obtain(context, name);
        }

        public static DayRunnerTask create(Context context, String name) {
            return obtain(context, name);
        }

        public static DayRunnerTask find(Context context, String name) {
            return obtain(context, name);
        }

        public static DayRunnerTask get(Context context, String name) {
            return obtain(context, name);
        }

        public static DayRunnerTask getTask(Context context, String name) {
            return obtain(context, name);
        }

        public static DayRunnerTask of(Context context, String name) {
            return obtain(context, name);
        }

        @Override
        public synchronized boolean isDone() {
            long last = prefs.getLong(key, 0);
            if (last <= 0) {
                return false;
            }
            long now = System.currentTimeMillis();
            if (intervalMillis > 0) {
                return now - last < intervalMillis;
            }
            Calendar today = Calendar.getInstance();
            Calendar lastDay = Calendar.getInstance();
            lastDay.setTimeInMillis(last);
            return today.get(Calendar.YEAR) == lastDay.get(Calendar.YEAR)
                    && today.get(Calendar.DAY_OF_YEAR) == lastDay.get(Calendar.DAY_OF_YEAR);
        }

        @Override
        public synchronized void markDone() {
            prefs.edit().putLong(key, System.currentTimeMillis()).apply();
        }

        public boolean hasRunToday() {
            return isDone();
        }

        public void markRunToday() {
            markDone();
        }

        public void finish() {
            markDone();
        }

        public void post(Runnable action) {
            onFinish(action);
        }

        public void run(Runnable action) {
            onFinish(action);
        }

        public void runIfDue(Runnable action) {
            onFinish(action);
        }
    }
}
