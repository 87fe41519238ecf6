// Stand-in for CameraKit's CameraView: an empty view; no camera can be opened here, so it never
// reports an opened camera or a picture.
package com.flurgle.camerakit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraViewCompat extends FrameLayout {
    private CameraListener listener;

    public CameraViewCompat(Context context) {
        super(context);
    }

    public CameraViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraListener(CameraListener listener) {
        this.listener = listener;
    }

    public void start() {
    }

    public void stop() {
    }

    public void captureImage() {
    }
}
