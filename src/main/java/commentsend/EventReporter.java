package commentsend;

import app.booking.StatLogger;
import app.prefs2.ConfigHelper;

public class EventReporter {

    public static void onEvent(String eventName) {
        StatLogger.logDefaultEvent(eventName);
    }

    public static boolean canSendComment() {
        long rangeMillis = ConfigHelper.getLastCommentSendTimeRange() * 60 * 1000L;
        return System.currentTimeMillis() - CityManager.getLastSendTime() >= rangeMillis;
    }
}
