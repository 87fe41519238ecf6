package com.zenranix.elrozo.android.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenranix.elrozo.android.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * An animated loading picture centred over the content below it. Subclasses pick the picture in
 * setupLoadingImage.
 */
public class FloatLoadingView extends FrameLayout {
    private final ImageView imageView;

    public FloatLoadingView(Context context) {
        this(context, null);
    }

    public FloatLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        setupLoadingImage();
    }

    protected void setupLoadingImage() {
        showRawImage(R.raw.elrozo_loading, 0);
    }

    /**
     * Plays the GIF in the raw resource; if it cannot be read or the GIF library's native decoder
     * can't be loaded, shows fallbackRes unless that is 0.
     */
    protected void showRawImage(int rawRes, int fallbackRes) {
        try {
            imageView.setImageDrawable(new GifDrawable(getResources(), rawRes));
        } catch (IOException | LinkageError e) {
            if (fallbackRes != 0) {
                imageView.setImageResource(fallbackRes);
            }
        }
    }
}
