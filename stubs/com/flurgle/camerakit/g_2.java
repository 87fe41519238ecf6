// Stand-in for CameraKit's CameraListener under its obfuscated names (g_2; aWY = onCameraOpened,
// aWZ = onCameraClosed, ad = onPictureTaken).
package com.flurgle.camerakit;

public abstract class g_2 {
    public void aWY() {
    }

    public void aWZ() {
    }

    public void ad(byte[] jpeg) {
    }
}
