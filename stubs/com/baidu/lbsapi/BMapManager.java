// Stand-in for the Baidu panorama SDK's manager: the key check can't be made here, so init fails.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        return false;
    }
}
