package cn.callalin.android.core.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Inflates a layout from a context (no parent) or for a parent (its layout params, not attached).
 */
public class LayoutInflateUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflate(Context context, int layoutId) {
        return (T) LayoutInflater.from(context).inflate(layoutId, null);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflate(ViewGroup parent, int layoutId) {
        return (T) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public static <T extends View> T newView(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static <T extends View> T newInstance(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static <T extends View> T inflateView(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static <T extends View> T inflateFromContext(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static <T extends View> T inflateWithContext(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static <T extends View> T inflateInContext(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static <T extends View> T inflateByContext(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static <T extends View> T inflateFromParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static <T extends View> T inflateWithParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static <T extends View> T inflateInParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static <T extends View> T inflateIntoParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static <T extends View> T inflateChild(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static void scrollToTop(AbsListView listView) {
        if (listView != null) {
            listView.setSelection(0);
        }
    }
}
