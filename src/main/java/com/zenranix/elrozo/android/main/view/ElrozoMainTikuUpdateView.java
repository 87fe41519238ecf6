/*
 * Holds the four children of elrozo__main_tiku_update: an update text, a car image, a progress
 * text and a ProgressBar. onFinishInflate runs initView to find them by id, and the getters return
 * them so a caller can set them. Until inflation from XML finishes, each getter returns null.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * 题库下载view
 */

public class ElrozoMainTikuUpdateView extends RelativeLayout implements MvpView {
    private TextView upadteText;
    private ImageView carImg;
    private TextView progressText;
    private ProgressBar progressBar;

    public ElrozoMainTikuUpdateView(Context context) {
        super(context);
    }

    public ElrozoMainTikuUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root element of elrozo__main_tiku_update to be this class.
     */
    public static ElrozoMainTikuUpdateView inflateInParent(ViewGroup parent) {
        return (ElrozoMainTikuUpdateView) LayoutInflateUtils.inflateChild(parent, R.layout.elrozo__main_tiku_update);
    }

    public static ElrozoMainTikuUpdateView inflateWithContext(Context context) {
        return (ElrozoMainTikuUpdateView) LayoutInflateUtils.inflateFromContext(context, R.layout.elrozo__main_tiku_update);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The lookup order differs from the field order, which has no effect because each findViewById
     * is independent. A cast to the wrong widget type throws ClassCastException.
     */
    private void initView() {
        upadteText = (TextView) findViewById(R.id.upadte_text);
        progressText = (TextView) findViewById(R.id.progress_text);
        carImg = (ImageView) findViewById(R.id.car_img);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    public TextView getUpadteText() {
        return upadteText;
    }

    public TextView getProgressText() {
        return progressText;
    }

    public ImageView getCarImg() {
        return carImg;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Returns this view itself.
     */
    @Override
    public View getView() {
        return this;
    }
}
