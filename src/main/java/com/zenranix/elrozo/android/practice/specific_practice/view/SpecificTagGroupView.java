/*
 * Groups three parallel item slots, each with a left image, a title, a subtitle and a mask, and
 * exposes all twelve children through getters. initView, run from onFinishInflate, fills the
 * fields slot by slot; before that, or for an instance made with new, the twelve getters return
 * null. The slot digit in each field and getter name matches its resource id, so slot 2 uses
 * left_image2, title2, sub_title2 and item2_mask.
 */
package com.zenranix.elrozo.android.practice.specific_practice.view;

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

public class SpecificTagGroupView extends LinearLayout implements MvpView {

    private ImageView leftImage1;
    private TextView title1;
    private TextView subTitle1;
    private ImageView leftImage2;
    private TextView title2;
    private TextView subTitle2;
    private ImageView leftImage3;
    private TextView title3;
    private TextView subTitle3;
    /**
     * The masks are plain Views, so any view type in the layout satisfies the lookup, and only
     * View-level operations apply without a cast.
     */
    private View item1Mask;
    private View item2Mask;
    private View item3Mask;

    public SpecificTagGroupView(Context context) {
        super(context);
    }

    public SpecificTagGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SpecificTagGroupView inflate(ViewGroup parent) {
        // Both overloads load activity_specific_tag_group_view and cast its root, which must be
        // this class or the call throws ClassCastException.
        return (SpecificTagGroupView) LayoutInflateUtils.inflateFromParent(parent, R.layout.activity_specific_tag_group_view);
    }

    public static SpecificTagGroupView inflate(Context context) {
        return (SpecificTagGroupView) LayoutInflateUtils.inflateFromContext(context, R.layout.activity_specific_tag_group_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each slot's image, title and subtitle are looked up together, and the three masks come
        // last. Order only affects readability, since each lookup is independent and a missing id
        // leaves just that field null.
        leftImage1 = (ImageView) findViewById(R.id.left_image1);
        title1 = (TextView) findViewById(R.id.title1);
        subTitle1 = (TextView) findViewById(R.id.sub_title1);
        leftImage2 = (ImageView) findViewById(R.id.left_image2);
        title2 = (TextView) findViewById(R.id.title2);
        subTitle2 = (TextView) findViewById(R.id.sub_title2);
        leftImage3 = (ImageView) findViewById(R.id.left_image3);
        title3 = (TextView) findViewById(R.id.title3);
        subTitle3 = (TextView) findViewById(R.id.sub_title3);
        item1Mask = findViewById(R.id.item1_mask);
        item2Mask = findViewById(R.id.item2_mask);
        item3Mask = findViewById(R.id.item3_mask);
    }

    @Override
    public View getView() {
        return this;
    }

    public ImageView getLeftImage1() {
        return leftImage1;
    }

    public TextView getTitle1() {
        return title1;
    }

    public TextView getSubTitle1() {
        return subTitle1;
    }

    public ImageView getLeftImage2() {
        return leftImage2;
    }

    public TextView getTitle2() {
        return title2;
    }

    public TextView getSubTitle2() {
        return subTitle2;
    }

    public ImageView getLeftImage3() {
        return leftImage3;
    }

    public TextView getTitle3() {
        return title3;
    }

    public TextView getSubTitle3() {
        return subTitle3;
    }

    public View getItem1Mask() {
        return item1Mask;
    }

    public View getItem2Mask() {
        return item2Mask;
    }

    public View getItem3Mask() {
        return item3Mask;
    }
}
