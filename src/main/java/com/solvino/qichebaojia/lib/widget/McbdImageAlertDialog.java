package com.solvino.qichebaojia.lib.widget;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.utils.ImageUtils;

/**
 * A dialog with a picture over a text, closed with its button.
 */
public class McbdImageAlertDialog {

    public static void showProgress(Activity activity, String message, String imageUrl) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DimensionUtils.dip2px(20);
        layout.setPadding(padding, padding, padding, 0);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView imageView = new ImageView(activity);
            ImageUtils.displayImage(imageView, imageUrl);
            layout.addView(imageView, new LinearLayout.LayoutParams(DimensionUtils.dip2px(80), DimensionUtils.dip2px(60)));
        }
        TextView textView = new TextView(activity);
        textView.setText(message);
        layout.addView(textView);
        new AlertDialog.Builder(activity).setView(layout).setPositiveButton("知道了", null).show();
    }
}
