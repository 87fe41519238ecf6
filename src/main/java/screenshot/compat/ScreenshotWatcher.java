package screenshot.compat;

public final class ScreenshotWatcher {

    private ScreenshotWatcher() {
    }

    public interface OnScreenshotListener {
        void onScreenshot(String path);
    }
}
