// Stand-in for the infoc reporting SDK's uploader: every upload answers that it failed.
package com.cm.base.infoc.core;

public final class Uploader {
    private static final Uploader INSTANCE = new Uploader();

    private Uploader() {
    }

    public static Uploader getInstance() {
        return INSTANCE;
    }

    public void execute(UploadCallback callback) {
        callback.onResult(new UploadRequest(), false, "not available");
    }

    public interface UploadCallback {
        void onResult(UploadRequest request, boolean success, String message);
    }

    public static class UploadRequest {
    }
}
