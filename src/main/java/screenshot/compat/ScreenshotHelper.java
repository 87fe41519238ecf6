package screenshot.compat;

/**
 * Hands the screenshots that ScreenshotCompat sees to the page that called init, until release.
 */
public class ScreenshotHelper {
    private static final ScreenshotHelper INSTANCE = new ScreenshotHelper();

    private ScreenshotListener screenshotListener;

    public static ScreenshotHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        ScreenshotCompat.setListener(new ScreenshotWatcher.OnScreenshotListener() {
            @Override
            public void onScreenshot(String path) {
                if (screenshotListener != null) {
                    screenshotListener.onScreenshot(path);
                }
            }
        });
        ScreenshotCompat.startWatching();
    }

    public void setScreenshotListener(ScreenshotListener screenshotListener) {
        this.screenshotListener = screenshotListener;
    }

    public void release() {
        screenshotListener = null;
        ScreenshotCompat.setListener(null);
    }

    public interface ScreenshotListener {
        void onScreenshot(String filePath);
    }
}
