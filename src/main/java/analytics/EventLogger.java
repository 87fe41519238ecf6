package analytics;

public class EventLogger {

    public static Tracker getInstance() {
        return Analytics.getTracker();
    }
}
