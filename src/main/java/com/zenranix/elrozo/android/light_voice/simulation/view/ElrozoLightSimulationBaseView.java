/*
 * A ConstraintLayout that caches references to the parts of the light simulation. These are the
 * background and frame images, the handle, light, dashboard and emergency button images, and the
 * high, low, flash, left and right light views. Inflation triggers onFinishInflate, which runs
 * initView once to look up each id, and the getters then hand those cached references to callers.
 * ElrozoLightSimulationView and ElrozoLightSimulationAlisheView extend it and override the getters
 * to return their own fields.
 */
package com.zenranix.elrozo.android.light_voice.simulation.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ElrozoLightSimulationBaseView extends ConstraintLayout implements MvpView {

    /**
     * The LightSimulationImageView fields are set through casts in initView. Each of those ids
     * must name a LightSimulationImageView in whatever layout is inflated, including a subclass's
     * layout, because this initView also runs for subclasses.
     */
    private LightSimulationImageView bgDefaultView;

    private LightSimulationImageView bgFrameView;

    private LightSimulationImageView handleDefaultView;

    private LightSimulationImageView lightDefaultView;

    private LightSimulationImageView dashboardDefaultView;

    private LightSimulationImageView buttonEmergencyView;

    private View lightHigh;

    private View lightLow;

    private View lightFlash;

    private View lightLeft;

    private View lightRight;

    public ElrozoLightSimulationBaseView(Context context) {
        super(context);
    }

    public ElrozoLightSimulationBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ElrozoLightSimulationView.inflate3 inflates the same layout. This cast also accepts a
     * subclass root, but inflate3 needs the root to be ElrozoLightSimulationView.
     */
    public static ElrozoLightSimulationBaseView inflate(ViewGroup parent) {
        return (ElrozoLightSimulationBaseView) LayoutInflateUtils.inflate(parent, R.layout.elrozo__light_simulation);
    }

    /**
     * Uses the same layout and root-type rule as inflate, but builds the view from a context
     * through LayoutInflateUtils.newView, with no parent.
     */
    public static ElrozoLightSimulationBaseView create(Context context) {
        return (ElrozoLightSimulationBaseView) LayoutInflateUtils.newView(context, R.layout.elrozo__light_simulation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Being private, this method cannot be replaced by a subclass, so it always runs from this
     * class's onFinishInflate. Any id absent from the layout leaves its field null.
     */
    private void initView() {
        bgDefaultView = (LightSimulationImageView) findViewById(R.id.bg_default_view);
        lightDefaultView = (LightSimulationImageView) findViewById(R.id.light_default_view);
        handleDefaultView = (LightSimulationImageView) findViewById(R.id.handle_default_view);
        dashboardDefaultView = (LightSimulationImageView) findViewById(R.id.dashboard_default_view);
        buttonEmergencyView = (LightSimulationImageView) findViewById(R.id.button_emergency_view);
        lightHigh = findViewById(R.id.light_high);
        lightLow = findViewById(R.id.light_low);
        lightFlash = findViewById(R.id.light_flash);
        bgFrameView = (LightSimulationImageView) findViewById(R.id.bg_frame_view);
        lightLeft = findViewById(R.id.light_left);
        lightRight = findViewById(R.id.light_right);
    }

    /**
     * Returns null when the view was built with a constructor directly instead of through
     * inflation, because onFinishInflate never ran.
     */
    public View getLightLeft() {
        return lightLeft;
    }

    public View getLightRight() {
        return lightRight;
    }

    public LightSimulationImageView getBgDefaultView() {
        return bgDefaultView;
    }

    public LightSimulationImageView getBgFrameView() {
        return bgFrameView;
    }

    public LightSimulationImageView getButtonEmergencyView() {
        return buttonEmergencyView;
    }

    public LightSimulationImageView getDashboardDefaultView() {
        return dashboardDefaultView;
    }

    public LightSimulationImageView getHandleDefaultView() {
        return handleDefaultView;
    }

    public LightSimulationImageView getLightDefaultView() {
        return lightDefaultView;
    }

    public View getLightFlash() {
        return lightFlash;
    }

    public View getLightHigh() {
        return lightHigh;
    }

    public View getLightLow() {
        return lightLow;
    }

    @Override
    public View getView() {
        return this;
    }
}
