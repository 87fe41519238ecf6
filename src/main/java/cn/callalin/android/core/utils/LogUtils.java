/*
 * Filters log calls by level and writes the survivors through android.util.Log.println. Each
 * public level method compares its constant with the level in LevelHolder and either returns
 * printLog's result or returns 0 without building the text; the long-named methods forward to the
 * short ones. printLog checks CallalinConfig.isDebug() on every call and, when it is true, uses
 * prepareLogParts to walk the current stack to the first frame outside this file. Null messages
 * are replaced with fixed text and null throwables with an empty trace.
 */
package cn.callalin.android.core.utils;

import android.util.Log;

import cn.callalin.android.core.config.CallalinConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志工具类.
 * <p>
 * debug模式下默认输出DEBUG及以上级别的日志，否则只输出ERROR级别的日志；可以通过 setLevel 调整输出级别.
 * <p>
 * debug模式下，日志内容前会附带调用处的文件名、行号和方法名.
 */
public class LogUtils {

    // 定义匹配的日志级别
    public static final int LEVEL_OFF = Integer.MAX_VALUE; // 忽略所有的Log输出
    /**
     * These match android.util.Log priorities, which rise from VERBOSE to ERROR, so a call prints
     * when its constant is at least the current level; LEVEL_OFF is Integer.MAX_VALUE, so no
     * constant reaches it.
     */
    public static final int LEVEL_VERBOSE = Log.VERBOSE;
    public static final int LEVEL_DEBUG = Log.DEBUG;
    public static final int LEVEL_INFO = Log.INFO;
    public static final int LEVEL_WARN = Log.WARN;
    public static final int LEVEL_ERROR = Log.ERROR;
    
    private static class LevelHolder {
        /**
         * The holder defers reading CallalinConfig.isDebug() until the level is first used. The
         * default is DEBUG in debug builds and ERROR otherwise. The field is volatile so a level
         * set on one thread is seen by callers on other threads.
         */
        static volatile int level = CallalinConfig.isDebug() ? LogUtils.LEVEL_DEBUG : LEVEL_ERROR;
    }
    
    private LogUtils(){
        
    }

    /**
     * Any int is accepted; LEVEL_VERBOSE lets every call through, and LEVEL_OFF silences all of
     * them.
     */
    public synchronized static void setLevel(final int level) {
        LogUtils.LevelHolder.level = level;
    }

    public static int getLevel() {
        return LevelHolder.level;
    }

    public static int v(final String tag, String msg) {
      // With the debug default level DEBUG, VERBOSE is below it, so this returns 0 before the
      // message is even defaulted.
      if (LEVEL_VERBOSE >= getLevel()) return printLog(LEVEL_VERBOSE, tag, messageOrDefault(msg));
      return 0;
    }

    public static int d(final String tag, String msg) {
      if (LEVEL_DEBUG >= getLevel()) return printLog(LEVEL_DEBUG, tag, messageOrDefault(msg));
      return 0;
    }
    
    public static int debugThrowable(final String tag, Throwable tr) {
        if (LEVEL_DEBUG >= getLevel()) return printLog(LEVEL_DEBUG, tag, getStackTraceString(tr));
        return 0;
    }
    
    public static int d(final String tag, String msg, Throwable tr) {
        // Message and trace are joined by a newline; a null tr leaves only a trailing newline
        // because getStackTraceString returns an empty string.
        if (LEVEL_DEBUG >= getLevel()) return printLog(LEVEL_DEBUG, tag, messageOrDefault(msg)+'\n'+getStackTraceString(tr));
        return 0;
    }

    public static int i(final String tag, String msg) {
      if (LEVEL_INFO >= getLevel()) return printLog(LEVEL_INFO, tag, messageOrDefault(msg));
      return 0;
    }

    public static int i(final String tag, String msg, Throwable tr) {
      if (LEVEL_INFO >= getLevel()) return printLog(LEVEL_INFO, tag, messageOrDefault(msg)+'\n'+getStackTraceString(tr));
      return 0;
    }

    public static int w(final String tag, String msg) {
      if (LEVEL_WARN >= getLevel()) return printLog(LEVEL_WARN, tag, messageOrDefault(msg));
      return 0;
    }

    public static int w(final String tag, String msg, Throwable tr) {
      if (LEVEL_WARN >= getLevel()) return printLog(LEVEL_WARN, tag, messageOrDefault(msg)+'\n'+getStackTraceString(tr));
      return 0;
    }

    public static int w(final String tag, Throwable tr) {
      if (LEVEL_WARN >= getLevel()) return printLog(LEVEL_WARN, tag, getStackTraceString(tr));
      return 0;
    }

    public static int e(final String tag, String msg) {
        if (LEVEL_ERROR >= getLevel()) return printLog(LEVEL_ERROR, tag, messageOrDefault(msg));
        return 0;
    }

    public static int e(final String tag, Throwable tr) {
        if (LEVEL_ERROR >= getLevel()) return printLog(LEVEL_ERROR, tag, getStackTraceString(tr));
        return 0;
    }

    public static int e(final String tag, String msg, Throwable tr) {
        if (LEVEL_ERROR >= getLevel()) return printLog(LEVEL_ERROR, tag, messageOrDefault(msg)+'\n'+getStackTraceString(tr));
        return 0;
    }

    public static int verbose(final String tag, String msg) {
        return v(tag, msg);
    }

    public static int debug(final String tag, String msg) {
        return d(tag, msg);
    }

    public static int debug(final String tag, String msg, Throwable tr) {
        return d(tag, msg, tr);
    }

    public static int info(final String tag, String msg) {
        return i(tag, msg);
    }

    public static int info(final String tag, String msg, Throwable tr) {
        return i(tag, msg, tr);
    }

    public static int warn(final String tag, String msg) {
        return w(tag, msg);
    }

    public static int warn(final String tag, String msg, Throwable tr) {
        return w(tag, msg, tr);
    }

    public static int warnThrowable(final String tag, Throwable tr) {
        return w(tag, tr);
    }

    public static int error(final String tag, String msg) {
        return e(tag, msg);
    }

    public static int error(final String tag, String msg, Throwable tr) {
        return e(tag, msg, tr);
    }

    public static int error(final String tag, Throwable tr) {
        // Checks the level inline instead of forwarding to e, but the extra frame makes no
        // difference to the reported caller because every frame in this file is skipped.
        if (LEVEL_ERROR >= getLevel()) return printLog(LEVEL_ERROR, tag, getStackTraceString(tr));
        return 0;
    }

    public static int printThrowable(final String tag, Throwable tr) {
        return debugThrowable(tag, tr);
    }

    public static int logThrowable(final String tag, Throwable tr) {
        return debugThrowable(tag, tr);
    }

    private static int printLog(int logLevel, final String tag, final String msg) {
    	// The location prefix depends only on the debug flag, not on the level; non-debug builds
    	// pass tag and message through unchanged.
    	if (CallalinConfig.isDebug()) {
    		String[] preparedLogParts = prepareLogParts(tag, msg);
    		// The tag may have been replaced by the package name, and the location prefix is
    		// placed directly before the message text.
    		return Log.println(logLevel, preparedLogParts[0], preparedLogParts[1]+preparedLogParts[2]);
    	}
        return Log.println(logLevel, tag, msg);
    }
    
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // printStackTrace also writes the cause chain, so the whole chain ends up in the returned
        // string.
        tr.printStackTrace(pw);

        return sw.toString();
    }
    
    private static String messageOrDefault(String msg) {
        return msg == null ? "Log message can't be null." : msg;
    }

    /**
     * Returns tag, location prefix and message as three separate strings, so callers can place the
     * prefix themselves.
     */
    public static String[] prepareLogParts(String tag, String msg){
        StringBuilder sb = new StringBuilder();
        try {
            // Which frame is the caller depends on the frames above this one. The public level
            // methods reach here through printLog, and wrapper methods add further frames in this
            // file, so every frame from 4 on that is still in this file is skipped.
            StackTraceElement[] traces = Thread.currentThread().getStackTrace();
            StackTraceElement trace;
            // 跳过本工具类自身的调用帧，定位到真正的调用处
            int index = 4;
            // The bound traces.length - 1 keeps index in range; if frames 4 and 5 are in
            // LogUtils.java and frame 6 is the caller, index ends at 6, and a frame with a null
            // file name stops the walk.
            while (index < traces.length - 1 && "LogUtils.java".equals(traces[index].getFileName())) {
                index++;
            }
            trace = traces[index];

            String clazz = trace.getFileName();
            String method = trace.getMethodName();
            int lineNumber = trace.getLineNumber();
            sb.append("(").append(clazz).append(":").append(lineNumber).append(")").append(" #").append(method)
                    .append(" : ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // prepareLogParts is public, so direct callers may pass null even though the level methods
        // already default the message.
        if (tag == null) {
            tag = CallalinConfig.getPackageName();
        }
        String message = msg;
        if (message == null) {
            message = "null";
        }
        return new String[] {tag, sb.toString(), message};
    }
    
}
