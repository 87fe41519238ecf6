/*
 * Builds on the base light simulation view over the same elrozo__light_simulation layout.
 * onFinishInflate runs the base lookup first, then this class's initView. That initView looks up
 * the base ids again into its own same-named fields, together with the extra dashboard and button
 * ids. The overridden getters return those fields, so base-typed callers get the references found
 * here. The extra getters need an ElrozoLightSimulationView reference.
 */
package com.zenranix.elrozo.android.light_voice.simulation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * Variant built on elrozo__light_simulation. On top of the base views it adds dashboard left and
 * right images and the button views.
 */
public class ElrozoLightSimulationView extends ElrozoLightSimulationBaseView implements MvpView {

    /**
     * buttonDefaultView must be a LightSimulationImageView in the layout. buttonDefault,
     * buttonFrame, buttonLow and buttonFog are read as plain View with no cast.
     */
    private LightSimulationImageView buttonDefaultView;

    private View buttonDefault;

    private View buttonFrame;

    private View buttonLow;

    private View buttonFog;

    /**
     * From here on the fields shadow base fields of the same name. Both sets end up holding the
     * same views because both initView methods read the same ids.
     */
    private LightSimulationImageView bgDefaultView;

    private LightSimulationImageView bgFrameView;

    private LightSimulationImageView handleDefaultView;

    private LightSimulationImageView lightDefaultView;

    private LightSimulationImageView dashboardDefaultView;

    private LightSimulationImageView dashboardLeftView;

    private LightSimulationImageView dashboardRightView;

    private LightSimulationImageView buttonEmergencyView;

    private View lightHigh;

    private View lightLow;

    private View lightFlash;

    private View lightLeft;

    private View lightRight;

    public ElrozoLightSimulationView(Context context) {
        super(context);
    }

    public ElrozoLightSimulationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This shares its layout with ElrozoLightSimulationBaseView.inflate. The cast here succeeds
     * only if the layout root is this class.
     */
    public static ElrozoLightSimulationView inflate3(ViewGroup parent) {
        return (ElrozoLightSimulationView) LayoutInflateUtils.inflate(parent, R.layout.elrozo__light_simulation);
    }

    /**
     * Context-only counterpart of inflate3 through LayoutInflateUtils.newView. It likewise
     * requires the root of elrozo__light_simulation to be this class.
     */
    public static ElrozoLightSimulationView create3(Context context) {
        return (ElrozoLightSimulationView) LayoutInflateUtils.newView(context, R.layout.elrozo__light_simulation);
    }

    @Override
    protected void onFinishInflate() {
        // The super call fills the base class's fields through its private initView. This class's
        // lookup then fills its own fields from the same ids.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        bgDefaultView = (LightSimulationImageView) findViewById(R.id.bg_default_view);
        lightDefaultView = (LightSimulationImageView) findViewById(R.id.light_default_view);
        handleDefaultView = (LightSimulationImageView) findViewById(R.id.handle_default_view);
        dashboardDefaultView = (LightSimulationImageView) findViewById(R.id.dashboard_default_view);
        // The base class has no fields for these two ids, so only this class's getters reach them.
        dashboardLeftView = (LightSimulationImageView) findViewById(R.id.dashboard_left_view);
        dashboardRightView = (LightSimulationImageView) findViewById(R.id.dashboard_right_view);
        buttonDefaultView = (LightSimulationImageView) findViewById(R.id.button_default_view);
        buttonEmergencyView = (LightSimulationImageView) findViewById(R.id.button_emergency_view);
        // If any of the button ids is absent from the layout, the matching getter returns null
        // rather than failing.
        buttonDefault = findViewById(R.id.button_default);
        buttonFrame = findViewById(R.id.button_frame);
        buttonLow = findViewById(R.id.button_low);
        buttonFog = findViewById(R.id.button_fog);
        lightHigh = findViewById(R.id.light_high);
        lightLow = findViewById(R.id.light_low);
        lightFlash = findViewById(R.id.light_flash);
        bgFrameView = (LightSimulationImageView) findViewById(R.id.bg_frame_view);
        lightLeft = findViewById(R.id.light_left);
        lightRight = findViewById(R.id.light_right);
    }

    @Override
    public View getLightLeft() {
        return lightLeft;
    }

    @Override
    public View getLightRight() {
        return lightRight;
    }

    @Override
    public LightSimulationImageView getBgDefaultView() {
        return bgDefaultView;
    }

    @Override
    public LightSimulationImageView getBgFrameView() {
        return bgFrameView;
    }

    /**
     * This getter exists only on this class. A caller holding the base type must cast to
     * ElrozoLightSimulationView first, which works only when the layout root is this class.
     */
    public LightSimulationImageView getButtonDefaultView() {
        return buttonDefaultView;
    }

    @Override
    public LightSimulationImageView getButtonEmergencyView() {
        return buttonEmergencyView;
    }

    @Override
    public LightSimulationImageView getDashboardDefaultView() {
        return dashboardDefaultView;
    }

    public LightSimulationImageView getDashboardLeftView() {
        return dashboardLeftView;
    }

    public LightSimulationImageView getDashboardRightView() {
        return dashboardRightView;
    }

    @Override
    public LightSimulationImageView getHandleDefaultView() {
        return handleDefaultView;
    }

    @Override
    public LightSimulationImageView getLightDefaultView() {
        return lightDefaultView;
    }

    public View getButtonDefault() {
        return buttonDefault;
    }

    public View getButtonFog() {
        return buttonFog;
    }

    public View getButtonFrame() {
        return buttonFrame;
    }

    public View getButtonLow() {
        return buttonLow;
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
    public View getLightLow() {
        return lightLow;
    }

    @Override
    public View getView() {
        return this;
    }

}
