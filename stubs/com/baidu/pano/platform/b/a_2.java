// Stand-in for the Baidu panorama SDK's obfuscated icon holder (a_2): the "enter" arrow bitmap,
// here a blank placeholder.
package com.baidu.pano.platform.b;

import android.graphics.Bitmap;

public final class a_2 {
    public static Bitmap a = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);

    private a_2() {
    }
}
