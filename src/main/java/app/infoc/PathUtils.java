package app.infoc;

import android.content.Context;

import java.io.File;

/**
 * Paths of the reporting SDK's files under the app's own storage.
 */
final class PathUtils {

    private PathUtils() {
    }

    static String getRootDir(Context context) {
        return context.getFilesDir().getPath();
    }

    static String appendSeparator(String path) {
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
