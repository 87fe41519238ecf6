package com.zenranix.elrozo.android.jni;

/**
 * Applies a binary diff patch to a file; the work is done by the native library of the same name.
 */
public class NativeDiffDecoder {

    static {
        System.loadLibrary("NativeDiffDecoder");
    }

    public static native void mergePatch(String oldPath, String patchPath, String newPath);
}
