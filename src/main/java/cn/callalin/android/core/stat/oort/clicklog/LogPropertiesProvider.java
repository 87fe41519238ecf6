/*
 * Supplies extra properties that ClickEventListener attaches to a logged click.
 */
package cn.callalin.android.core.stat.oort.clicklog;

import java.util.Map;

public interface LogPropertiesProvider {
    Map<String, Object> getProperties();
}
