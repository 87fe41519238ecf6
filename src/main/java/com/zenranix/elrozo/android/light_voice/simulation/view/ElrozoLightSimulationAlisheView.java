/*
 * Specialises the base light simulation view for the elrozo__light_simulation_alishe layout. That
 * layout adds a dashboard container, further dashboard indicator images and a slide control made
 * of left, right and background views. Inflation calls onFinishInflate, which first lets the base
 * class fill its own private fields. It then runs this class's initView over the same ids plus the
 * extra ones. The overridden getters return this class's fields, so callers holding the base type
 * still reach the views found here.
 */
package com.zenranix.elrozo.android.light_voice.simulation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 *  灯光标准特定样式灯光模拟
 */
public class ElrozoLightSimulationAlisheView extends ElrozoLightSimulationBaseView implements MvpView {

    /**
     * Each field that also exists in the base class shadows the base field of the same name. The
     * base copy is set by the base initView but is read only through base getters, and this class
     * overrides those getters.
     */
    private LightSimulationImageView bgDefaultView;

    private LightSimulationImageView bgFrameView;

    private LightSimulationImageView handleDefaultView;

    private LightSimulationImageView lightDefaultView;

    private RelativeLayout dashboardRl;

    private LightSimulationImageView dashboardDefaultView;

    private LightSimulationImageView dashboardLeftView;

    private LightSimulationImageView dashboardRightView;

    private LightSimulationImageView dashboardWideView;

    private LightSimulationImageView dashboardFogView;

    private LightSimulationImageView dashboardFarView;

    private LightSimulationImageView dashboardFarEndView;

    private LightSimulationImageView dashboardFogEndView;

    private LightSimulationImageView buttonEmergencyView;

    /**
     * These are plain View fields with no cast, so the layout may use any view type for these ids.
     */
    private View lightHigh;

    private View lightLow;

    private View lightFlash;

    private View lightLeft;

    private View lightRight;

    /**
     * The slide views have no counterpart in the base class and are reached only through
     * getSlideBg, getSlideLeft and getSlideRight.
     */
    private View slideLeft;

    private View slideRight;

    private View slideBg;

    public ElrozoLightSimulationAlisheView(Context context) {
        super(context);
    }

    public ElrozoLightSimulationAlisheView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This has its own name because ElrozoLightSimulationAlisheView.inflate resolves to the base
     * static method. That method inflates elrozo__light_simulation and returns the base type. The
     * alishe layout root must be this class, or the cast throws.
     */
    public static ElrozoLightSimulationAlisheView inflate2(ViewGroup parent) {
        return (ElrozoLightSimulationAlisheView) LayoutInflateUtils.inflate(parent, R.layout.elrozo__light_simulation_alishe);
    }

    /**
     * Same as inflate2, but goes through LayoutInflateUtils.newView with only a context. The same
     * root-type rule applies.
     */
    public static ElrozoLightSimulationAlisheView create2(Context context) {
        return (ElrozoLightSimulationAlisheView) LayoutInflateUtils.newView(context, R.layout.elrozo__light_simulation_alishe);
    }

    @Override
    protected void onFinishInflate() {
        // The super call runs the base class's private initView, which fills the base fields from
        // the same ids. This class's lookup then fills its own fields.
        super.onFinishInflate();
        initView();
    }

    /**
     * Any id missing from elrozo__light_simulation_alishe leaves its field null, and its getter
     * returns that null.
     */
    private void initView() {
        bgDefaultView = (LightSimulationImageView) findViewById(R.id.bg_default_view);
        bgFrameView = (LightSimulationImageView) findViewById(R.id.bg_frame_view);
        handleDefaultView = (LightSimulationImageView) findViewById(R.id.handle_default_view);
        lightDefaultView = (LightSimulationImageView) findViewById(R.id.light_default_view);
        // The dashboard_rl element must be a RelativeLayout or a subclass of it, otherwise this
        // cast throws ClassCastException during inflation.
        dashboardRl = (RelativeLayout) findViewById(R.id.dashboard_rl);
        dashboardDefaultView = (LightSimulationImageView) findViewById(R.id.dashboard_default_view);
        dashboardLeftView = (LightSimulationImageView) findViewById(R.id.dashboard_left_view);
        dashboardRightView = (LightSimulationImageView) findViewById(R.id.dashboard_right_view);
        dashboardWideView = (LightSimulationImageView) findViewById(R.id.dashboard_wide_view);
        dashboardFogView = (LightSimulationImageView) findViewById(R.id.dashboard_fog_view);
        dashboardFarView = (LightSimulationImageView) findViewById(R.id.dashboard_far_view);
        dashboardFarEndView = (LightSimulationImageView) findViewById(R.id.dashboard_far_end_view);
        dashboardFogEndView = (LightSimulationImageView) findViewById(R.id.dashboard_fog_end_view);
        buttonEmergencyView = (LightSimulationImageView) findViewById(R.id.button_emergency_view);
        // The base initView reads these same ids, so after a normal inflation the base and
        // subclass fields point at the same view objects.
        lightHigh = findViewById(R.id.light_high);
        lightLow = findViewById(R.id.light_low);
        lightFlash = findViewById(R.id.light_flash);
        lightLeft = findViewById(R.id.light_left);
        lightRight = findViewById(R.id.light_right);
        slideLeft = findViewById(R.id.slide_left);
        slideRight = findViewById(R.id.slide_right);
        slideBg = findViewById(R.id.slide_bg);
    }

    @Override
    public View getView() {
        return this;
    }

    public View getSlideBg() {
        return slideBg;
    }

    public View getSlideLeft() {
        return slideLeft;
    }

    public View getSlideRight() {
        return slideRight;
    }

    /**
     * Overrides like this one return the subclass field, which after inflation holds the same view
     * as the base field.
     */
    @Override
    public LightSimulationImageView getBgDefaultView() {
        return bgDefaultView;
    }

    @Override
    public LightSimulationImageView getBgFrameView() {
        return bgFrameView;
    }

    @Override
    public LightSimulationImageView getDashboardDefaultView() {
        return dashboardDefaultView;
    }

    public LightSimulationImageView getDashboardFarEndView() {
        return dashboardFarEndView;
    }

    @Override
    public LightSimulationImageView getButtonEmergencyView() {
        return buttonEmergencyView;
    }

    public LightSimulationImageView getDashboardFarView() {
        return dashboardFarView;
    }

    public LightSimulationImageView getDashboardFogEndView() {
        return dashboardFogEndView;
    }

    public LightSimulationImageView getDashboardFogView() {
        return dashboardFogView;
    }

    public LightSimulationImageView getDashboardLeftView() {
        return dashboardLeftView;
    }

    public LightSimulationImageView getDashboardRightView() {
        return dashboardRightView;
    }

    public LightSimulationImageView getDashboardWideView() {
        return dashboardWideView;
    }

    @Override
    public LightSimulationImageView getHandleDefaultView() {
        return handleDefaultView;
    }

    @Override
    public LightSimulationImageView getLightDefaultView() {
        return lightDefaultView;
    }

    public RelativeLayout getDashboardRl() {
        return dashboardRl;
    }

    @Override
    public View getLightFlash() {
        return lightFlash;
    }

    @Override
    public View getLightHigh() {
        return lightHigh;
    }

    @Override
    public View getLightLeft() {
        return lightLeft;
    }

    @Override
    public View getLightLow() {
        return lightLow;
    }

    @Override
    public View getLightRight() {
        return lightRight;
    }
}
