/*
 * A title row, inflated from main_page_title_item, that holds a main title and a subtitle
 * TextView. onFinishInflate finds both children and the getters expose them for callers to fill.
 * The fields stay null when the view is built with the constructors alone, because onFinishInflate
 * runs only after XML inflation.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class MainPageTitleItemView extends RelativeLayout implements MvpView {

    public MainPageTitleItemView(Context context) {
        super(context);
    }

    public MainPageTitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs main_page_title_item to have this class as its root element.
     */
    public static MainPageTitleItemView inflate(ViewGroup parent) {
        return (MainPageTitleItemView) LayoutInflateUtils.inflate(parent, R.layout.main_page_title_item);
    }

    public static MainPageTitleItemView inflate(Context context) {
        return (MainPageTitleItemView) LayoutInflateUtils.inflate(context, R.layout.main_page_title_item);
    }

    private TextView textView;
    private TextView subTitle;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The title_text and sub_title ids must both name TextViews, or the casts throw; a missing
        // id leaves the field null.
        textView = (TextView) findViewById(R.id.title_text);
        subTitle = (TextView) findViewById(R.id.sub_title);

    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    @Override
    public View getView() {
        return this;
    }
}
