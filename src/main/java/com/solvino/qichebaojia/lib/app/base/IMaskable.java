package com.solvino.qichebaojia.lib.app.base;

import android.support.annotation.DrawableRes;

/**
 * A screen that can lay a one-time guide image over itself.
 */
public interface IMaskable {
    boolean showMaskIfNeed(String key, @DrawableRes int resId);
}
