/*
 * Detects new screenshots on a few phone brands by watching that brand's screenshot folder with a
 * FileObserver. Two seconds after a file is created there, it hands the file's name to a static
 * listener on the UI thread. All state is static and shared: set the listener, then call
 * startWatching. stopWatching stops the observer and drops the listener, but keeps the observer
 * for reuse.
 */
package screenshot.compat;

import android.os.Build;
import android.os.FileObserver;

import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

public class ScreenshotCompat {

	private final static String VIVO_BRAND = "vivo";
	private final static String XIAOMI_BRAND = "Xiaomi";

	private final static String[] SUPPORTED_BRANDS = new String[]{XIAOMI_BRAND, VIVO_BRAND};

	private final static String TAG = "SBOSScreenShotCompat";

	private static ScreenshotWatcher.OnScreenshotListener listener;
	private static ScreenshotObserver observer;

	private ScreenshotCompat() {
	}

	public static void setListener(ScreenshotWatcher.OnScreenshotListener listener) {
		ScreenshotCompat.listener = listener;
	}

	public static boolean isSupportedBrand() {
		final String brand = Build.BRAND;
		for (String supportedBrand : SUPPORTED_BRANDS) {
			// The match is exact and case-sensitive, so a brand reported as "xiaomi" is not
			// supported.
			if (supportedBrand.equals(brand)) {
				return true;
			}
		}
		return false;
	}

	public static String getScreenshotDir() {
		final String brand = Build.BRAND;
		String screenshotDir = "";
		switch (brand) {
			case XIAOMI_BRAND:
				screenshotDir = "/storage/emulated/0/DCIM/Screenshots/";
				if (!FileUtils.exists(screenshotDir)) {
					// The fallback path is not checked here; startWatching skips watching when it
					// is missing.
					screenshotDir = "/storage/sdcard0/DCIM/Screenshots/";
				}
				break;
			case VIVO_BRAND:
				screenshotDir = "/storage/emulated/0/截屏/";
				break;
			default:
				LogUtils.w(TAG, "this sb os " + Build.BRAND + " is not contains, please tell me.");
				break;
		}

		return screenshotDir;
	}

	public static void startWatching() {
		// The observer is created only once. If the folder is absent, nothing is stored, so a
		// later call tries again.
		if (observer == null) {
			if (!FileUtils.exists(getScreenshotDir())) {
				return;
			}
			observer = new ScreenshotObserver(getScreenshotDir());
		}
		observer.startWatching();
	}

	public static void stopWatching() {
		if (observer != null) {
			observer.stopWatching();
		}
		// Clearing the listener also silences any notification still waiting out the two-second
		// delay.
		if (listener != null) {
			listener = null;
		}
	}

	private static class ScreenshotObserver extends FileObserver {

		public ScreenshotObserver(String path, int mask) {
			super(path, mask);
		}

		public ScreenshotObserver(String path) {
			super(path);
		}

		@Override
		public void onEvent(int event, String path) {
			if (path == null) return;

			// Files still being written may carry a leading dot
			if (path.startsWith(".")) {
				// Only one dot is removed, e.g. ".shot.png" becomes "shot.png".
				path = path.substring(1);
			}

			// Masking drops bits outside ALL_EVENTS, so a CREATE event carrying extra flag bits
			// still matches.
			switch (event & FileObserver.ALL_EVENTS) {
				case FileObserver.CREATE:
					LogUtils.d(TAG, "event: 文件创建, path: " + path);
					final String createdPath = path;
					// Give the system time to finish writing the screenshot
					UiThreadUtils.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								listener.onScreenshot(createdPath);
							}
						}
					}, 2 * 1000);
					break;
				default:
					break;
			}
		}
	}
}
