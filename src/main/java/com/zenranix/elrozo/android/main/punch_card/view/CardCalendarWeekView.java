/*
 * Week calendar strip, built like the month grid: a RecyclerView that creates and binds a
 * CalendarWeekPresenter in each constructor and passes PunchCardDetailData to it through setData.
 */
package com.zenranix.elrozo.android.main.punch_card.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.main.punch_card.model.PunchCardDetailData;
import com.zenranix.elrozo.android.main.punch_card.presenter.CalendarWeekPresenter;

public class CardCalendarWeekView extends RecyclerView implements MvpView {

    private CalendarWeekPresenter presenter;

    public CardCalendarWeekView(@NonNull Context context) {
        super(context);
        init();
    }

    public CardCalendarWeekView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardCalendarWeekView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * bind receives null immediately after the presenter is created, so the presenter is already
     * bound by the time any setData call arrives.
     */
    private void init() {
        presenter = new CalendarWeekPresenter(this);
        presenter.bind(null);
    }

    /**
     * The presenter check only skips the call when no presenter exists; each of the three
     * constructors sets one through init.
     */
    public void setData(PunchCardDetailData data) {
        if (presenter != null) {
            presenter.bindPunchCardData(data);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
