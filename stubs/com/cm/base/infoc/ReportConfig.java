// Stand-in for the infoc reporting SDK's configuration: reporting is off.
package com.cm.base.infoc;

public final class ReportConfig {
    private static final ReportConfig INSTANCE = new ReportConfig();

    private ReportConfig() {
    }

    public static ReportConfig getInstance() {
        return INSTANCE;
    }

    public boolean isReportEnabled() {
        return false;
    }

    public boolean isRestricted() {
        return false;
    }

    public boolean isRestrictionMet() {
        return false;
    }

    public boolean getRemoteStorage() {
        return false;
    }
}
