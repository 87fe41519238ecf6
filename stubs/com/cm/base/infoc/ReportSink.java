// Stand-in for the infoc reporting SDK's report sink: it is never available, so nothing is sent.
package com.cm.base.infoc;

public final class ReportSink {
    private static final ReportSink INSTANCE = new ReportSink();

    private ReportSink() {
    }

    public static boolean isAvailable() {
        return false;
    }

    public static ReportSink getInstance() {
        return INSTANCE;
    }

    public void reportSimple(String key, String value) {
    }

    public void reportExtra(String key, String value) {
    }

    public void reportOperation(String key, String value) {
    }

    public void reportEvent(ReportPayload payload) {
    }

    public void runReport() {
    }
}
