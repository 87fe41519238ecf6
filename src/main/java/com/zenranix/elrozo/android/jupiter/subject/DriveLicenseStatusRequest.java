/*
 * Property event whose path matches `SubjectStatusManager.STATUS_PATH`, the only path the status
 * handler accepts.
 */
package com.zenranix.elrozo.android.jupiter.subject;

import event.PropertyEvent;

public class DriveLicenseStatusRequest extends PropertyEvent {
    protected DriveLicenseStatusRequest() {
        super("/user/drive_license/status");
    }
}
