/*
 * Basic calendar cell: a RelativeLayout inflated from card_calendar_item whose only looked-up
 * child is the title TextView, exposed through getTitle so callers can set its text.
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

public class CardCalendarItemView extends RelativeLayout implements MvpView {

    private TextView title;

    public CardCalendarItemView(Context context) {
        super(context);
    }

    public CardCalendarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CardCalendarItemView inflate(ViewGroup parent) {
        return (CardCalendarItemView) LayoutInflateUtils.inflateInParent(parent, R.layout.card_calendar_item);
    }

    public static CardCalendarItemView inflate(Context context) {
        return (CardCalendarItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.card_calendar_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Because this method is private, a subclass's initView does not override it, and it always
     * runs through this class's onFinishInflate.
     */
    private void initView() {
        this.title = (TextView) findViewById(R.id.title);
    }

    /**
     * Returns null before inflation completes or when the layout lacks R.id.title; subclasses may
     * override it.
     */
    public TextView getTitle() {
        return title;
    }

    @Override
    public View getView() {
        return this;
    }
}
