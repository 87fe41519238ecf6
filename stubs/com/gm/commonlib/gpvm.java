// Stand-in for the game SDK's native signer (gpvm): declared as the SDK declares it; its native
// library is not part of this build, so a call fails with UnsatisfiedLinkError.
package com.gm.commonlib;

public class gpvm {
    public static native String stringFromJNI(String data, int length);
}
