/*
 * Header tile with an image, a title and a content text, inflated from its layout. onFinishInflate
 * resolves the three children once, and the getters expose them so callers, PraiseSchoolHeaderView
 * among them, can set the image and texts.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class PraiseSchoolHeaderItemView extends LinearLayout implements MvpView {

    private ImageView iv;
    private TextView tvTitle;
    private TextView tvContent;

    public PraiseSchoolHeaderItemView(Context context) {
        super(context);
    }

    public PraiseSchoolHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root element must be this class, or the cast throws.
     */
    public static PraiseSchoolHeaderItemView inflate(ViewGroup parent) {
        return (PraiseSchoolHeaderItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.praise_school_header_item);
    }

    public static PraiseSchoolHeaderItemView inflate(Context context) {
        return (PraiseSchoolHeaderItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.praise_school_header_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * This runs before the enclosing view's onFinishInflate. That order is what lets
     * PraiseSchoolHeaderView fill a tile's fields from its own initView.
     */
    private void initView() {
        iv = findViewById(R.id.iv);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
    }

    public ImageView getIv() {
        return iv;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public View getView() {
        return this;
    }
}
