/*
 * Title variant of a calendar cell, inflated from card_calendar_item_title instead of the base
 * layout while keeping all of the base class's behavior.
 */
package com.zenranix.elrozo.android.main.punch_card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * Title-style calendar item. It keeps its own title field, so this class and CardCalendarItemView
 * each look up R.id.title separately.
 */
public class CardCalendarItemTitleView extends CardCalendarItemView implements MvpView {

    private TextView title;

    public CardCalendarItemTitleView(Context context) {
        super(context);
    }

    public CardCalendarItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CardCalendarItemTitleView inflate(ViewGroup parent) {
        return (CardCalendarItemTitleView) LayoutInflateUtils.inflateInParent(parent, R.layout.card_calendar_item_title);
    }

    public static CardCalendarItemTitleView inflate(Context context) {
        return (CardCalendarItemTitleView) LayoutInflateUtils.inflateFromContext(context, R.layout.card_calendar_item_title);
    }

    @Override
    protected void onFinishInflate() {
        // Calling super runs CardCalendarItemView.onFinishInflate, which fills the parent's
        // private title field. This class's initView then fills its own field from the same view
        // tree, so both fields end up referencing the same TextView.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        this.title = (TextView) findViewById(R.id.title);
    }

    /**
     * Returns this class's own field, which points at the same child as the inherited field once
     * inflation has finished.
     */
    @Override
    public TextView getTitle() {
        return title;
    }

    @Override
    public View getView() {
        return this;
    }
}
