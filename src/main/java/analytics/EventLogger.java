package analytics;

public class EventLogger {

    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public void log(String componentName, String eventId) {
        Analytics.getTracker().logEvent(componentName, eventId);
    }
}
