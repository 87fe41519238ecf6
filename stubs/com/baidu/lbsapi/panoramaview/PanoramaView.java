// Stand-in for the Baidu panorama SDK's PanoramaView: an empty view; the panorama service can't be
// reached here, so each load reports an error to the listener.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PanoramaView extends FrameLayout {
    private final List<TextMarker> markers = new ArrayList<>();
    private PanoramaViewListener listener;

    public PanoramaView(Context context) {
        super(context);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowTopoLink(boolean show) {
    }

    public void setPanoramaImageLevel(ImageDefinition level) {
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    public void setPanorama(double lng, double lat, int coordType) {
        if (listener != null) {
            listener.onLoadPanoramaBegin();
            listener.onLoadPanoramaError("panorama not available");
        }
    }

    public void addMarker(TextMarker marker) {
        markers.add(marker);
    }

    public void removeAllMarker() {
        markers.clear();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        markers.clear();
        listener = null;
    }

    public enum ImageDefinition {
        ImageDefinitionLow, ImageDefinitionMiddle, ImageDefinitionHigh
    }
}
