/*
 * EasyFlipView whose flip first ends the parent's two flip animators when either is still running,
 * then flips.
 */
package com.solvino.qichebaojia.lib.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;

import cn.callalin.android.core.utils.AppPreferences;

import com.wajahatkarim3.easyflipview.EasyFlipView;

@Keep
public class FlipViewWrap extends EasyFlipView {
    public FlipViewWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 翻转前先结束仍在运行的翻转动画
    @Override
    public void flipTheView() {
        try {
            // Both animator sets are looked up by field name; any failure, such as a null result,
            // is only printed, and the finally block still runs the flip.
            AnimatorSet setRightOut = (AnimatorSet) AppPreferences.getFieldValue(this, "mSetRightOut");
            AnimatorSet setLeftIn = (AnimatorSet) AppPreferences.getFieldValue(this, "mSetLeftIn");
            if (setRightOut.isRunning() || setLeftIn.isRunning()) {
                setRightOut.end();
                setLeftIn.end();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.flipTheView();
        }
    }
}
