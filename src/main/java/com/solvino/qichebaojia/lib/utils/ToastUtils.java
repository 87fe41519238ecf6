/*
 * Shows short toasts through one shared Toast kept in mToast. Every show method first cancels the
 * current toast, so a new message replaces the old one instead of queueing behind it. Toasts are
 * built from the application context held by CallalinConfig. toastWithImage replaces the default
 * toast view with an inflated layout that puts a drawable above the text.
 */
package com.solvino.qichebaojia.lib.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;

import com.solvino.qichebaojia.lib.R;

/**
 * Toast统一管理类
 *
 */
public class ToastUtils {

    private ToastUtils() {
        /* cannot be instantiated */
    }

    /**
     * This is shared by every show method and is overwritten on each call. dismissToast cancels
     * whichever toast was built last.
     */
    public static Toast mToast = null;

    @SuppressLint("ShowToast")
    private static void initToast(String text) {
        // mToast is replaced only when an application context is available.
        Application context = CallalinConfig.getContext();
        if (context != null) {
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
    }

    @SuppressLint("ShowToast")
    private static void initToast(int resId) {
        Application context = CallalinConfig.getContext();
        if (context != null) {
            mToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示Toast
     */
    public static void showToast(int resId) {
        dismissToast();
        // A negative resId is ignored: no toast is built or shown for it.
        if (resId < 0) {
            return;
        }
        initToast(resId);
        if (resId >= 0 && mToast != null) {
            mToast.show();
        }
    }

    /**
     * 显示Toast
     */
    public static void showToast(String text) {
        dismissToast();
        initToast(text);
        // The toast is still built for empty text, but it is not shown.
        if (!TextUtils.isEmpty(text) && mToast != null) {
            mToast.show();
        }
    }

    /**
     * 关闭
     */
    public static void dismissToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * 显示带图片的Toast
     */
    public static void toastWithImage(int resId, CharSequence text) {
        dismissToast();
        // The text is also set on the custom view below; setView replaces the default layout, so
        // that view is what appears on screen.
        mToast = Toast.makeText(CallalinConfig.getContext(), text, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        View toastRoot = LayoutInflater.from(CallalinConfig.getContext()).inflate(R.layout.mcbd__toast_with_image_view, null);
        TextView tvToastMessage = (TextView) toastRoot.findViewById(R.id.tvToastMessage);
        Drawable drawable = CallalinConfig.getContext().getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the drawable's minimum size. Putting it in the top slot places the image above the
        // text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvToastMessage.setCompoundDrawables(null, drawable, null, null);
        tvToastMessage.setText(text);
        mToast.setView(toastRoot);
        mToast.show();
    }

}
