/*
 * Parses a dotted version string of up to three numeric parts into major, minor and patch, and
 * orders versions by packing them into one integer. Each part is kept only in the range 0 to 999,
 * so the packed code is at most 999,999,999 and the difference of two codes always fits in an int.
 */
package cn.callalin.android.core.update;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ParseUtils;

public class AppVersion implements Comparable {
    private int major;
    private int minor;
    private int patch;

    @Override
    public int compareTo(Object anotherVersion) {
        return this.compareVersion((AppVersion) anotherVersion);
    }

    /**
     * 30.5.12
     */
    public AppVersion(String version) {
        // If splitting or parsing throws, for example on a null string, the fields keep their
        // default 0 and the version prints as "0.0.0".
        try {
            String[] parts = version.split("\\.");
            this.major = parseVersionPart(parts, 0);
            this.minor = parseVersionPart(parts, 1);
            this.patch = parseVersionPart(parts, 2);
        } catch (Exception ex) {
            LogUtils.debugThrowable("默认替换", ex);
            // 默认案例
        }
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }

    /**
     * A missing part, such as the patch of "1.2", gives 0, and so does any value outside 0 to 999.
     * Unparseable text falls back to the 0 default passed to ParseUtils.parseInt.
     */
    private static int parseVersionPart(String[] array, int index) {
        int result = 0;
        if (index <= array.length - 1) {
            int num = ParseUtils.parseInt(array[index], 0);
            if (num > 999 || num < 0) {
                result = 0;
            } else {
                result = num;
            }
        }
        return result;
    }

    private static int toCode(AppVersion version) {
        // Example: "30.5.12" becomes 30 * 1000000 + 5 * 1000 + 12 = 30005012.
        return version.major * 1000000 + version.minor * 1000 + version.patch;
    }

    public int compareVersion(AppVersion anotherVersion) {
        return AppVersion.toCode(this) - AppVersion.toCode(anotherVersion);
    }
}
