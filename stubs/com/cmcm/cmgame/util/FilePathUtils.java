// Stand-in for the game SDK's FilePathUtils: folder paths ending in a separator.
package com.cmcm.cmgame.util;

import java.io.File;

public final class FilePathUtils {
    private FilePathUtils() {
    }

    public static String withSeparator(String path) {
        if (path == null) {
            return File.separator;
        }
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    /** The folder the SDK keeps its downloaded files in (the storage folder itself). */
    public static String toCachePath(String dir) {
        return withSeparator(dir);
    }
}
