package com.solvino.qichebaojia.lib.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource;

import com.solvino.qichebaojia.lib.app.common.ProgramDataProvider;

import java.lang.ref.WeakReference;

/**
 * A mini-program card for a page: the page's path, and a picture of the screen as it shows.
 */
public class CaptureActivityProgramDataProvider implements ProgramDataProvider {
    private final String programPath;
    private final WeakReference<Activity> activity;

    public CaptureActivityProgramDataProvider(String programPath, Activity activity) {
        this.programPath = programPath;
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public String programPath() {
        return programPath;
    }

    @Override
    public ShareResource shareImage() {
        Activity a = activity.get();
        if (a == null || a.isFinishing() || a.getWindow() == null) {
            return null;
        }
        View view = a.getWindow().getDecorView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        return ShareImageResource.fromBitmap(bitmap);
    }
}
