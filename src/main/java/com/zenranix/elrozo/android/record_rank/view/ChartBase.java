/*
 * Base for custom chart views, holding the list of Entity values for subclasses; every constructor
 * only forwards to View.
 */
package com.zenranix.elrozo.android.record_rank.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.zenranix.elrozo.android.record_rank.model.Entity;

import java.util.List;

public abstract class ChartBase extends View {

    /**
     * Null until setValueList is called, so subclasses reading it must handle null.
     */
    protected List<Entity> valueList;

    public ChartBase(Context context) {
        super(context);
    }

    public ChartBase(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartBase(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Callable only on API 21 and up, like the View constructor it forwards to.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChartBase(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Stores the caller's list itself, not a copy, and requests no redraw, so later edits to that
     * list show up on the next draw.
     */
    public void setValueList(List<Entity> valueList) {
        this.valueList = valueList;
    }
}
