/*
 * Base click listener that gives each view an event id of the form componentName|viewResourceName.
 * Clicks closer together than CLICK_INTERVAL_MS are dropped. In a debug build with edit mode on, a
 * click opens ClickEventEditActivity for that id. Otherwise the id is looked up in
 * ClickEventWhiteList and, if it has a name, logged through OortBridgeUtils under the group name.
 * Subclasses supply extra properties through createProperties.
 */
package cn.callalin.android.core.stat.oort.clicklog;

import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.core.ClickLogConfig;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.share.refactor.exceptions.IllegalParamsException;

import java.util.Map;

public abstract class ClickEventListener implements View.OnClickListener {

    public static final String TAG = "CLICK_EVENT";

    private static final String FALLBACK_COMPONENT_NAME = "BACKUP_COMPONENT_NAME";
    private static final long CLICK_INTERVAL_MS = 300L;

    private String groupName;
    private String componentName;

    /**
     * Time of this listener's last accepted click; a rejected click does not move it. Example: for
     * clicks at 1000, 1200 and 1300 ms, 1200 is dropped (200 < 300) and 1300 is accepted (300 is
     * not below 300).
     */
    private long lastClickTime = 0;

    public ClickEventListener(String groupName) {
        this.groupName = groupName;
        componentName = resolveComponentName();
    }

    @Override
    public final void onClick(View v) {
        final long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;

        if (CallalinConfig.isDebug() && ClickLogConfig.isEditEnabled()) {
            ClickEventEditActivity.launch(v.getContext(), buildEventId(v));
        } else {
            logClick(v, createProperties(v));
        }
    }

    /**
     * Ids with no whitelist name are only noted at debug level. A null provider sends null
     * properties, and the zero duration takes the plain event path.
     */
    public void logClick(View view, LogPropertiesProvider propertiesProvider) {
        String eventId = buildEventId(view);
        String eventName = getEventName(eventId);
        if (TextUtils.isEmpty(eventName)) {
            LogUtils.debug(TAG, "该点击不在白名单中，直接忽略。");
        } else {
            Map<String, Object> logProperties = null;
            if (propertiesProvider != null) {
                logProperties = propertiesProvider.getProperties();
            }
            LogUtils.debug(TAG, "eventId=" + eventId
                    + " eventName=" + eventName
                    + " logProperties=" + logProperties);

            OortBridgeUtils.onEvent(groupName, eventName, logProperties, 0L);
        }
    }

    /**
     * Example: a view with id login_button under a listener created in HomeActivity gives the full
     * HomeActivity class name followed by |login_button. In a debug build a view without an id
     * throws. In other builds, all such views in one component share the VIEW_NO_ID id.
     */
    private String buildEventId(View v) {
        String viewName = "VIEW_NO_ID";
        if (v.getId() == View.NO_ID) {
            if (CallalinConfig.isDebug()) {
                throw new IllegalParamsException("开启记录自动点击的View必须设置View Id");
            }
        } else {
            viewName = v.getResources().getResourceEntryName(v.getId());
        }
        return componentName + "|" + viewName;
    }

    private String getEventName(String eventId) {
        return ClickEventWhiteList.getInstance().getEventName(eventId);
    }

    /**
     * Walks the constructor's stack trace and cuts each class name at its first $, so inner and
     * anonymous classes count as their outer class. Frames before the first ClickEventListener
     * frame are skipped. After it, the first class that is neither ClickEventListener nor a
     * subclass of it is returned, which is the class that created the listener. Example: an
     * anonymous listener built in HomeActivity runs as HomeActivity$1, which is cut to
     * HomeActivity and returned; a named subclass's frame is skipped and its caller returned
     * instead. Classes that Class.forName cannot load are skipped, and if nothing fits, the
     * fallback name is used.
     */
    private String resolveComponentName() {
        boolean mayBeStart = false;
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (int i = 0, stackTraceElementsLength = stackTraceElements.length; i < stackTraceElementsLength; i++) {
            StackTraceElement element = stackTraceElements[i];
            String className = element.getClassName();

            if (className.contains("$")) {
                className = className.substring(0, className.indexOf("$"));
            }
            if (ClickEventListener.class.getName().equals(className)) {
                mayBeStart = true;
            } else {
                boolean view = false;
                try {
                    view = ClickEventListener.class.isAssignableFrom(Class.forName(className));
                } catch (ClassNotFoundException e) {
                    LogUtils.debug(TAG, "找不到这个类？搞什么飞机。。。");
                    continue;
                }
                if (!view
                        && !ClickEventListener.class.getName().equals(className)
                        && mayBeStart) {
                    return className;
                }
            }
        }
        return ClickEventListener.FALLBACK_COMPONENT_NAME;
    }

    public abstract LogPropertiesProvider createProperties(View view);
}
