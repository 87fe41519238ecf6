// Stand-in for the infoc reporting SDK's ABI helper under its obfuscated name (a_2.b() = the
// device's primary ABI, the folder of its native library inside the APK).
package com.cm.base.infoc;

import android.os.Build;

public final class a_2 {
    private a_2() {
    }

    public static String b() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "armeabi";
    }
}
