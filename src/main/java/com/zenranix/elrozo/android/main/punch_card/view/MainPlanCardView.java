/*
 * Card view inflated from main_plan_card_view that caches its title, subtitle and right-hand
 * TextViews after inflation so a caller can fill them through the getters.
 */
package com.zenranix.elrozo.android.main.punch_card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class MainPlanCardView extends RelativeLayout implements MvpView {

    private TextView title;
    private TextView subTitle;
    private TextView btnRight;

    public MainPlanCardView(Context context) {
        super(context);
    }

    public MainPlanCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both inflate methods cast the inflated root, so the root of main_plan_card_view must be this
     * class or the cast throws.
     */
    public static MainPlanCardView inflate(ViewGroup parent) {
        return (MainPlanCardView) LayoutInflateUtils.inflateInParent(parent, R.layout.main_plan_card_view);
    }

    public static MainPlanCardView inflate(Context context) {
        return (MainPlanCardView) LayoutInflateUtils.inflateFromContext(context, R.layout.main_plan_card_view);
    }

    @Override
    protected void onFinishInflate() {
        // Children are looked up only after super.onFinishInflate, because XML children are not
        // attached before inflation finishes and findViewById would return null.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        this.title = (TextView) findViewById(R.id.title);
        this.subTitle = (TextView) findViewById(R.id.sub_title);
        this.btnRight = (TextView) findViewById(R.id.btn_right);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    /**
     * btn_right is read as a TextView, so the layout element with that id must be a TextView or
     * one of its subclasses.
     */
    public TextView getBtnRight() {
        return btnRight;
    }

    @Override
    public View getView() {
        return this;
    }
}
