/*
 * One button cell, inflated from multi_button_panel_item_view, that pairs an image with a text
 * label. onFinishInflate looks up both children, and the getters return them for callers to fill.
 * When the cell is constructed in code without inflation, both getters return null, because
 * onFinishInflate never runs on that path.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class MultiButtonPanelItemView extends RelativeLayout implements MvpView {

    public MultiButtonPanelItemView(Context context) {
        super(context);
    }

    public MultiButtonPanelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs multi_button_panel_item_view to have this class as its root element;
     * otherwise it throws ClassCastException.
     */
    public static MultiButtonPanelItemView inflate(ViewGroup parent) {
        return (MultiButtonPanelItemView) LayoutInflateUtils.inflate(parent, R.layout.multi_button_panel_item_view);
    }

    public static MultiButtonPanelItemView inflate(Context context) {
        return (MultiButtonPanelItemView) LayoutInflateUtils.inflate(context, R.layout.multi_button_panel_item_view);
    }

    private CallalinImageView itemButtonImage;
    private TextView itemButtonText;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The item_button_image and item_button_text ids must be a CallalinImageView and a
        // TextView respectively, or these casts throw.
        itemButtonImage = (CallalinImageView) findViewById(R.id.item_button_image);
        itemButtonText = (TextView) findViewById(R.id.item_button_text);

    }

    public CallalinImageView getItemButtonImage() {
        return itemButtonImage;
    }

    public TextView getItemButtonText() {
        return itemButtonText;
    }

    @Override
    public View getView() {
        return this;
    }
}
