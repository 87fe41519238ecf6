/*
 * Converts dp and sp values to pixels using the system display metrics, and lazily loads the
 * system build.prop file once into a shared Properties cache that hasBuildProperty queries for a
 * key.
 */
package cn.callalin.android.optimus.lib.views.bubbleseekbar;

import android.content.res.Resources;
import android.os.Environment;
import android.util.TypedValue;

import cn.callalin.android.core.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

class DimenUtils {

  private final static File buildPropFile = new File(Environment.getRootDirectory(), "build.prop");

  /**
   * Guards the lazy load so concurrent first callers create and fill only one Properties instance.
   */
  private final static Object buildPropLock = new Object();

  private static Properties cachedBuildProp = null;

  private static Properties loadBuildProp() {
    synchronized (buildPropLock) {
      if (cachedBuildProp == null) {
        cachedBuildProp = new Properties();
        try {
          // If loading fails, the cache stays as the empty or partly filled instance and the file
          // is never read again.
          cachedBuildProp.load(new FileInputStream(buildPropFile));
        } catch (IOException e) {
          LogUtils.debugThrowable("Exception", e);
        }
      }
    }
    return cachedBuildProp;
  }

  static boolean hasBuildProperty() {
    return loadBuildProp().containsKey("");
  }

  static int dp2px(int dp) {
    // The float result is truncated toward zero, e.g. 10 dp at density 2.75 gives 27.5 and then
    // 27.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
  }

  static int sp2px(int sp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
  }

}
