// Stand-in for the infoc reporting SDK's event payload.
package com.cm.base.infoc;

public class ReportPayload {
    public boolean remoteStorage;
}
