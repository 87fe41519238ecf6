// Stand-in for China Telecom's quick login SDK's logger.
package cn.com.chinatelecom.account.api;

public interface TraceLogger {
    void info(String tag, String msg);

    void debug(String tag, String msg);

    void warn(String tag, String msg, Throwable t);
}
