/*
 * A header item built from item_ke3_light_voice_header. It extends Ke3BeltaNixHeaderView and
 * supplies that type's getIv and getTv from the iv_type and tv_type children found after
 * inflation. Code written against the parent type therefore receives the children of this layout.
 */
package com.zenranix.elrozo.android.light_voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.coach.view.Ke3BeltaNixHeaderView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ItemKe3BeltaNixHeaderView extends Ke3BeltaNixHeaderView implements MvpView {
    private ImageView iv;
    private TextView tv;

    public ItemKe3BeltaNixHeaderView(Context context) {
        super(context);
    }

    public ItemKe3BeltaNixHeaderView(Context context, AttributeSet tools) {
        super(context, tools);
    }

    public static ItemKe3BeltaNixHeaderView inflate(ViewGroup parent) {
        // The cast requires the layout's root element to be this class, or it fails with a
        // ClassCastException.
        return (ItemKe3BeltaNixHeaderView) LayoutInflateUtils.inflate(parent, R.layout.item_ke3_light_voice_header);
    }

    public static ItemKe3BeltaNixHeaderView inflate(Context context) {
        return (ItemKe3BeltaNixHeaderView) LayoutInflateUtils.inflate(context, R.layout.item_ke3_light_voice_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both overridden getters return null until this runs, so the children must be looked up
        // before code using the parent type calls them.
        initView();
    }

    private void initView() {
        iv = findViewById(R.id.iv_type);
        tv = findViewById(R.id.tv_type);
    }

    @Override
    public ImageView getIv() {
        return iv;
    }

    @Override
    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
