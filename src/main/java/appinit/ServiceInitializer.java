package appinit;

import audio.AudioPlayer;
import screenshot.compat.ScreenshotCompat;

/**
 * Starts the long-lived services: the shared audio player and the screenshot watcher.
 */
public class ServiceInitializer {

    public static void start() {
        AudioPlayer.initialize();
        ScreenshotCompat.startWatching();
    }
}
