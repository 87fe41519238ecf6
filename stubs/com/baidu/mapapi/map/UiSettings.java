// Stand-in for the Baidu map SDK's UiSettings: which gestures the map takes.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean scroll = true, zoom = true, rotate = true;

    public void setAllGesturesEnabled(boolean enabled) {
        scroll = zoom = rotate = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scroll = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoom = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }
}
