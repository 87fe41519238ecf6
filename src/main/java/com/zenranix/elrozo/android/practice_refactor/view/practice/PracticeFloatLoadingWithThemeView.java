/*
 * A loading indicator whose animation follows the current theme. The night style shows its own raw
 * resource and every other style shows the default one, both through the parent's showRawImage
 * with 0 as the second argument.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import app.practice.settings.ThemeManager;

import android.content.Context;
import android.util.AttributeSet;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.ui.common.FloatLoadingView;

public class PracticeFloatLoadingWithThemeView extends FloatLoadingView {
    public PracticeFloatLoadingWithThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupLoadingImage() {
        // The theme is read on every call rather than cached.
        ThemeStyle style = ThemeManager.getInstance().getThemeStyle();
        if (ThemeStyle.NIGHT_STYLE == style) {
            showRawImage(R.raw.elrozo_loading_yejian, 0);
        } else {
            showRawImage(R.raw.elrozo_loading, 0);
        }
    }
}
