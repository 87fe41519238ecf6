/*
 * Lazily created singleton owning one Jupiter manager for the subject-status property.
 * Construction registers `STATUS_PATH` with its description in a new event registry, builds the
 * manager with default storage, and attaches the status handler. `requestSync` then fires a
 * `DriveLicenseStatusRequest` through that manager.
 */
package com.zenranix.elrozo.android.jupiter.subject;

import cn.callalin.android.jupiter.DefaultJupiterStorage;
import cn.callalin.android.jupiter.JupiterFactory;
import cn.callalin.android.jupiter.JupiterManager;

import event.EventRegistry;

public class SubjectStatusManager {
    public static final String STATUS_PATH = "/user/drive_license/status";
    /**
     * Preference keys for the forced stage and its timestamp, read and written by
     * `SubjectStatusHelper`.
     */
    public static final String FORCE_STATUS_PATH = "/user/drive_license/force_status";
    public static final String FORCE_STATUS_TIME_PATH = "/user/drive_license/force_status_time";
    private static SubjectStatusManager instance;

    private static final String JUPITER_NAME = "subject_status_jupiter_name";

    private JupiterManager jupiterManager;

    public static SubjectStatusManager getInstance() {
        if (instance == null) {
            instance = new SubjectStatusManager();
        }
        return instance;
    }

    private SubjectStatusManager() {
        init();
    }

    public void requestSync() {
        // Firing is skipped if `createManager` returned null.
        if (jupiterManager != null) {
            jupiterManager.fireEvent(new DriveLicenseStatusRequest());
        }
    }

    private void init() {
        jupiterManager = JupiterFactory.getInstance().createManager(JUPITER_NAME, new DefaultJupiterStorage(), getEventManager());
        jupiterManager.addHandler(new DriveLicenseStatusHandler());
    }

    private static EventRegistry getEventManager() {
        EventRegistry eventRegistry = new EventRegistry();
        eventRegistry.registerEvent(STATUS_PATH, "用户使用驾考宝典的阶段");
        return eventRegistry;
    }

}
