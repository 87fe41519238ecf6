/*
 * A two-child row inflated from exam_project_more: onFinishInflate caches its text and image
 * views, and callers set their content through the getters.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class LorviVanMoreView extends LinearLayout implements MvpView {
    /**
     * Both fields are null until inflation completes, so on a view built with a constructor alone
     * the getters return null.
     */
    private TextView textView;
    private ImageView imageView;

    public LorviVanMoreView(Context context) {
        super(context);
    }

    public LorviVanMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static LorviVanMoreView createInParent(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.exam_project_more);
    }

    public static LorviVanMoreView createWithContext(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.exam_project_more);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The casts require the text and image ids in the layout to be a TextView and an
        // ImageView.
        textView = (TextView) findViewById(R.id.text);
        imageView = (ImageView) findViewById(R.id.image);
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public View getView() {
        return this;
    }
}
