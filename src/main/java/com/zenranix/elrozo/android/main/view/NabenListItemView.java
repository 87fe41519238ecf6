/*
 * A list row, inflated from naben_list_item, with an image, a title, a subtitle and an ad label.
 * onFinishInflate finds all four children and the getters hand them out for binding. The fields
 * are filled only when the row comes from XML inflation; a row made with the constructors alone
 * returns null from every getter.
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

public class NabenListItemView extends RelativeLayout implements MvpView {

    public NabenListItemView(Context context) {
        super(context);
    }

    public NabenListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs naben_list_item to have this class as its root element.
     */
    public static NabenListItemView inflate(ViewGroup parent) {
        return (NabenListItemView) LayoutInflateUtils.inflate(parent, R.layout.naben_list_item);
    }

    public static NabenListItemView inflate(Context context) {
        return (NabenListItemView) LayoutInflateUtils.inflate(context, R.layout.naben_list_item);
    }

    private CallalinImageView imageView;

    private TextView title;

    private TextView subTitle;

    private TextView adLabel;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each id must name the declared type (a CallalinImageView for image, TextViews for the rest),
     * or the matching cast throws.
     */
    private void initView() {
        imageView = (CallalinImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        adLabel = (TextView) findViewById(R.id.ad_label);

    }

    public CallalinImageView getImage() {
        return imageView;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    /**
     * The ad label is exposed separately, so callers can set its text and visibility apart from
     * the title fields.
     */
    public TextView getAdLabel(){
        return adLabel;
    }

    @Override
    public View getView() {
        return this;
    }
}
