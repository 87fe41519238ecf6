package tracking;

public interface TrackerCallback {
}
