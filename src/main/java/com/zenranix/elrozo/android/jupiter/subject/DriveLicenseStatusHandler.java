/*
 * Answers requests for the status path by computing the current subject status and writing its
 * enum name into the request's named property. `interested` accepts only `STATUS_PATH`, and
 * `handle` casts every event it receives to `DriveLicenseStatusRequest` before delegating.
 */
package com.zenranix.elrozo.android.jupiter.subject;

import cn.callalin.android.jupiter.JupiterHandler;
import cn.callalin.android.jupiter.JupiterProperties;

import java.util.Calendar;

import event.PropertyEvent;

public class DriveLicenseStatusHandler implements JupiterHandler {
    @Override
    public void handle(PropertyEvent propertyEvent, JupiterProperties jupiterProperties) {
        handleStatus((DriveLicenseStatusRequest) propertyEvent, jupiterProperties);
    }

    @Override
    public boolean interested(String s) {
        return SubjectStatusManager.STATUS_PATH.equals(s);
    }

    public void handleStatus(DriveLicenseStatusRequest driveLicenseStatusRequest, JupiterProperties jupiterProperties) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // Passing true lets `getSubjectStatus` bump the stored counter when no stage change is
        // due.
        SubjectStatus subjectStatus = SubjectStatusHelper.getSubjectStatus(true);
        jupiterProperties.setProperty(driveLicenseStatusRequest.name, subjectStatus.name());
    }
}
