package cn.callalin.android.core.config;

import java.util.Map;

/**
 * A page or dialog that statistics name: its name and the properties sent with its events.
 */
public interface StatProvider {
    String getStatName();

    Map<String, Object> getProperties();
}
