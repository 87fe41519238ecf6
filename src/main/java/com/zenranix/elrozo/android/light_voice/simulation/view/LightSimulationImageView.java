/*
 * An image view built on CallalinImageView that stops draw failures from propagating and loads
 * local files through Glide with no animation. onDraw wraps the parent draw in a catch that logs
 * the exception. loadImageFile skips loading when the hosting activity is destroyed or the file
 * does not exist. Otherwise it keeps the current bitmap on screen as the placeholder while the new
 * file loads.
 */
package com.zenranix.elrozo.android.light_voice.simulation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.image.view.CallalinImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class LightSimulationImageView extends CallalinImageView {

    public LightSimulationImageView(Context context) {
        super(context);
    }

    public LightSimulationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            LogUtils.error("LightSimulationImageView", e.toString());
        }
    }

    @Override
    public void loadImageFile(File file, int defDraId) {
        boolean isContextValid = !ActivityUtils.isDestroyed(ActivityUtils.findActivity(getContext()));
        // A null file throws NullPointerException here, unless the activity check has already
        // returned.
        if (!isContextValid || !file.exists()) return;

        RequestBuilder<Drawable> tpr = getRequestManager().load(file);
        RequestOptions options = new RequestOptions().dontAnimate();

        // Keep the current bitmap as placeholder while it is still usable
        Drawable oldDrawable = getDrawable();
        // Placeholder choice: a BitmapDrawable with a live bitmap is kept. One whose bitmap is
        // null or recycled falls back to defDraId. Any other drawable, or no drawable, leaves no
        // placeholder set.
        if (oldDrawable instanceof BitmapDrawable) {
            Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
            if (oldBitmap != null && !oldBitmap.isRecycled()) {
                options.placeholder(getDrawable());
            } else {
                options.placeholder(defDraId);
            }
        }
        startLoad(applyOptions(tpr, options));
    }
}
