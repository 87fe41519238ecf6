// Stand-in for the Toutiao ad SDK network library's error (VAdError).
package com.bytedance.sdk.adnet.err;

public class VAdError extends Exception {
    public VAdError(String message) {
        super(message);
    }
}
