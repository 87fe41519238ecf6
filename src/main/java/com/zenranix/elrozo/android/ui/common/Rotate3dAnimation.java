package com.zenranix.elrozo.android.ui.common;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about the Y axis through (centerX, centerY), from one angle to another. The view
 * starts depthZ away from the camera and comes forward over the turn, or the other way round with
 * reverse. The listener hears each time the turn passes the edge-on angle of 90 degrees.
 */
public class Rotate3dAnimation extends Animation {

    public interface RotateStateListener {
        void onShowFront();

        void onShowBack();
    }

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    private Camera camera;
    private RotateStateListener listener;
    private boolean showingBack;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    public void setRotateStateListener(RotateStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
        showingBack = false;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        boolean back = Math.abs(degrees) > 90;
        if (back != showingBack) {
            showingBack = back;
            if (listener != null) {
                if (back) {
                    listener.onShowBack();
                } else {
                    listener.onShowFront();
                }
            }
        }
        Matrix matrix = t.getMatrix();
        camera.save();
        if (reverse) {
            camera.translate(0.0f, 0.0f, depthZ * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
