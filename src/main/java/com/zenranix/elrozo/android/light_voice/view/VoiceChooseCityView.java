/*
 * A city choice row inflated from item_voice_choose_city. As a LinearLayout, it caches its title
 * and enable text views after inflation and returns them through getters so callers can set them.
 */
package com.zenranix.elrozo.android.light_voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class VoiceChooseCityView extends LinearLayout implements MvpView {
    private TextView title;
    private TextView enable;

    public VoiceChooseCityView(Context context) {
        super(context);
    }

    public VoiceChooseCityView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static VoiceChooseCityView inflate(ViewGroup parent) {
        // The cast requires the layout's root element to be this class; if it is not, a
        // ClassCastException is thrown.
        return (VoiceChooseCityView) LayoutInflateUtils.inflate(parent, R.layout.item_voice_choose_city);
    }

    public static VoiceChooseCityView inflate(Context context) {
        return (VoiceChooseCityView) LayoutInflateUtils.inflate(context, R.layout.item_voice_choose_city);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation completes, so the lookups wait for this
        // callback. Instances made with a constructor keep null fields.
        initView();
    }

    private void initView() {
        title = findViewById(R.id.title);
        enable = findViewById(R.id.enable);
    }

    public TextView getEnable() {
        return enable;
    }

    public TextView getTitle() {
        return title;
    }

    @Override
    public View getView() {
        return this;
    }
}
