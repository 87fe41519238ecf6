/*
 * Builds a list row for a storage location. It is inflated from one layout, finds its check mark,
 * location label, info text and progress bar after inflation, and exposes them for a caller to
 * fill in. The child views are found only once onFinishInflate has run, so the row should be
 * created through the static inflate helpers; until then the getters return null. As an MvpView it
 * returns itself.
 */
package com.zenranix.elrozo.android.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class SdcardInfoItemView extends LinearLayout implements MvpView {

    private ImageView check;
    private TextView location;
    private TextView sdInfo;
    private ProgressBar progressBar;

    public SdcardInfoItemView(Context context) {
        super(context);
    }

    public SdcardInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast to this class holds only when the layout's root element is this view.
     */
    public static SdcardInfoItemView inflateInGroup(ViewGroup parent) {
        return (SdcardInfoItemView)LayoutInflateUtils.inflate(parent, R.layout.sdcard_info_item);
    }

    public static SdcardInfoItemView inflateWithContext(Context context) {
        return (SdcardInfoItemView)LayoutInflateUtils.inflate(context, R.layout.sdcard_info_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        check = (ImageView) findViewById(R.id.check_1);
        location = (TextView) findViewById(R.id.loc);
        sdInfo = (TextView) findViewById(R.id.sd_info);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    public ImageView getCheck() {
        return check;
    }

    /**
     * Returns the location label found under the loc id.
     */
    public TextView getLoc() {
        return location;
    }

    public TextView getSdInfo() {
        return sdInfo;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public View getView() {
        return this;
    }
}
