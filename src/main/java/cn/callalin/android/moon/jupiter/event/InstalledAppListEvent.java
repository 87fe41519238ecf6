package cn.callalin.android.moon.jupiter.event;

import event.PropertyEvent;

public class InstalledAppListEvent extends PropertyEvent {
    public static final String KEY = "/moon/installed_app_list";

    private final String appIds;

    public InstalledAppListEvent(String appIds) {
        super(KEY);
        this.appIds = appIds;
    }

    public String getAppIds() {
        return appIds;
    }
}
