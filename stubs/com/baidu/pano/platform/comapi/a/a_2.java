// Stand-in for the Baidu panorama SDK's obfuscated marker base (a_2): writes a marker into a bundle.
package com.baidu.pano.platform.comapi.a;

import android.os.Bundle;

public class a_2 {
    public Bundle toBundle(String key, Bundle bundle) {
        bundle.putString("key", key);
        return bundle;
    }
}
