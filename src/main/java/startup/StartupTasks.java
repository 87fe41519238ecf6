package startup;

import com.zenranix.elrozo.android.utils.SyncUtils;

import app.statistics.PracticeStatisticsManager;

public class StartupTasks {

    private static boolean executed;

    /**
     * Once per process, when the main screen is up: records the last session left unsent go out.
     */
    public static synchronized void execute() {
        if (executed) {
            return;
        }
        executed = true;
        SyncUtils.uploadPendingData();
        PracticeStatisticsManager.getInstance().sync();
    }
}
