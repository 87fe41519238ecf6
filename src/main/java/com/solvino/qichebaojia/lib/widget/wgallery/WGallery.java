package com.solvino.qichebaojia.lib.widget.wgallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontal strip of items, the selected one centred.
 */
public class WGallery extends Gallery {

    public WGallery(Context context) {
        super(context);
    }

    public WGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
