/*
 * Wraps one TextView: after inflate or create builds the row from elrozo__item_light_simulation,
 * onFinishInflate caches the desc_view child, and callers set its content through getDescView. The
 * row keeps no other state.
 */
package com.zenranix.elrozo.android.light_voice.simulation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * Row view for the light simulation list. The root of elrozo__item_light_simulation must be this
 * class, or the casts in inflate and create throw ClassCastException.
 */
public class ElrozoItemLightSimulationView extends LinearLayout implements MvpView {

    private TextView descView;

    public ElrozoItemLightSimulationView(Context context) {
        super(context);
    }

    public ElrozoItemLightSimulationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ElrozoItemLightSimulationView inflate(ViewGroup parent) {
        return (ElrozoItemLightSimulationView) LayoutInflateUtils.inflate(parent, R.layout.elrozo__item_light_simulation);
    }

    public static ElrozoItemLightSimulationView create(Context context) {
        return (ElrozoItemLightSimulationView) LayoutInflateUtils.newView(context, R.layout.elrozo__item_light_simulation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // This runs once per inflation. If desc_view is absent, the field stays null. If that id
        // names a view that is not a TextView, the cast throws ClassCastException.
        descView = (TextView) findViewById(R.id.desc_view);
    }

    public TextView getDescView() {
        return descView;
    }

    /**
     * Satisfies MvpView by returning the row itself, so a presenter works on this same instance.
     */
    @Override
    public View getView() {
        return this;
    }
}
