/*
 * Presenter for a simulated vehicle light panel: it maps button clicks, a press-and-hold flash
 * control and base-class light events onto image swaps in the view, with sound cues along the way.
 * Both bind entry points lead to bindLightModel, which stores the model and view and wires the
 * listeners. Each image is chosen from the model's asset names, resolved against filePath, and
 * picked from the shared state in buttonType, fogLampType, switchType and cornerLampType.
 * Overridden turn-on/turn-off hooks call the base class first and then repaint the view, and
 * onBlinkTick alternates the dashboard image while warnPlayer is playing.
 */
package app.telvivik

import android.view.MotionEvent

import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.BaseModel

import com.zenranix.elrozo.android.light_voice.simulation.ButtonType
import com.zenranix.elrozo.android.light_voice.simulation.CornerLampType
import com.zenranix.elrozo.android.light_voice.simulation.FogLampType
import com.zenranix.elrozo.android.light_voice.simulation.SwitchType
import com.zenranix.elrozo.android.light_voice.simulation.model.LightSimulationBaseModel
import com.zenranix.elrozo.android.light_voice.simulation.model.LightSimulationModel
import com.zenranix.elrozo.android.light_voice.simulation.view.ElrozoLightSimulationView

/**
 * Handlers read the inherited state (buttonType, fogLampType, switchType, cornerLampType) to pick
 * an asset, so the images shown depend on the order in which clicks and hooks change that state.
 */
class LightSimulationPresenter(view: ElrozoLightSimulationView) : LightSimulationControlPresenter<ElrozoLightSimulationView, LightSimulationModel>(view) {

    /**
     * Typed copy of the base view, set only in bindLightModel; until then every lightView?. call
     * in this class does nothing.
     */
    private var lightView: ElrozoLightSimulationView? = null
    /**
     * Model holding the asset names that resolveFile turns into image files; null until bound, and
     * while null each lookup passes a null name to resolveFile.
     */
    private var lightModel: LightSimulationModel? = null

    /**
     * Routes the base-model entry point to the same binding as bind, so both paths register the
     * listeners.
     */
    override fun bindBaseModel(model: LightSimulationBaseModel?) {
        // The cast lets null through but throws ClassCastException for a non-null model of any
        // other type.
        bindLightModel(model as LightSimulationModel?)
    }

    override fun bind(model: BaseModel?) {
        // Same cast as bindBaseModel: a non-null BaseModel that is not a LightSimulationModel
        // throws here.
        bindLightModel(model as LightSimulationModel?)
    }

    /**
     * Fills both fields before calling super.bindBaseModel and registering listeners. initView
     * reads these fields too, so if it runs before binding it loads no images.
     */
    fun bindLightModel(model: LightSimulationModel?) {
        lightModel = model
        // Cast from the base view; it throws if the presenter was built with any other view type.
        lightView = this.view as ElrozoLightSimulationView
        super.bindBaseModel(lightModel)
        // Calling this again replaces the earlier listeners rather than adding to them, because
        // each setter keeps only one listener.
        lightView?.buttonFog?.setOnClickListener {
            toggleFogLamp()
        }
        lightView?.buttonLow?.setOnClickListener {
            switchToLowLight()
        }
        lightView?.buttonFrame?.setOnClickListener {
            switchToFrameLight()
        }
        lightView?.buttonDefault?.setOnClickListener {
            resetToDefault()
        }
        // Flash is shown while pressed and reset on release
        lightView?.lightFlash?.setOnTouchListener { _, event ->
            when (event.action) {
                // With the right corner lamp on, this appends RIGHT_LIGHT's type and then
                // FLASH_LIGHT's type to operationSequence, shows switch_flash_r and moves the
                // handle to handle_f_u before the flash turns on.
                MotionEvent.ACTION_DOWN -> {
                    // The lever and handle images chosen here follow the corner lamp state;
                    // turnOnFlashLight then repaints only the background and the left meter.
                    when (cornerLampType) {
                        CornerLampType.RIGHT_LIGHT -> {
                            operationSequence.append(CornerLampType.RIGHT_LIGHT.type)
                            lightView?.lightDefaultView?.loadImageFile(resolveFile(filePath, model?.switch_flash_r), -1)
                            lightView?.handleDefaultView?.loadImageFile(resolveFile(filePath, model?.handle_f_u), -1)
                        }
                        CornerLampType.LEFT_LIGHT -> {
                            operationSequence.append(CornerLampType.LEFT_LIGHT.type)
                            lightView?.lightDefaultView?.loadImageFile(resolveFile(filePath, model?.switch_flash_l), -1)
                            lightView?.handleDefaultView?.loadImageFile(resolveFile(filePath, model?.handle_f_d), -1)
                        }
                        else -> {
                            lightView?.lightDefaultView?.loadImageFile(resolveFile(filePath, model?.switch_flash_f), -1)
                            lightView?.handleDefaultView?.loadImageFile(resolveFile(filePath, model?.handle_f), -1)
                        }
                    }
                    operationSequence.append(SwitchType.FLASH_LIGHT.type)
                    turnOnFlashLight()
                    // Returning true consumes ACTION_DOWN, and Android only sends the later UP or
                    // CANCEL of the gesture to a listener that did so.
                    true
                }
                // CANCEL is handled like UP, so the flash turns off even when the gesture is
                // interrupted.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    turnOffSwitchAndFog()
                    false
                }
                else -> false
            }
        }
    }

    /**
     * super.initView runs first, and these loads then set the handle, both dashboards and the
     * button image from the bound model.
     */
    override fun initView() {
        super.initView()
        lightView?.handleDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.handle), -1)
        lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_left), -1)
        lightView?.dashboardRightView?.loadImageFile(resolveFile(filePath, lightModel?.meter_right), -1)
        lightView?.buttonDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.button_default), -1)
    }

    /**
     * Clears buttonType and fogLampType together, so a later fog toggle returns early until low or
     * frame light is chosen again.
     */
    private fun resetToDefault() {
        playVoice(buttonRawResId)
        buttonType = ButtonType.DEFAULT
        fogLampType = FogLampType.DEFAULT
        lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_left), -1)
        lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_default), -1)
        lightView?.buttonDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.button_default), -1)
    }

    /**
     * The first when loads fog-on images for the current button mode. If the fog lamp was already
     * on, the later ifs overwrite them with fog-off images. The state flips last. Example:
     * FRAME_LIGHT with fog on loads bg_fog, then bg_wide, then sets DEFAULT and plays the off
     * sound.
     */
    private fun toggleFogLamp() {
        when (buttonType) {
            ButtonType.DEFAULT -> {
                // In DEFAULT mode the toggle returns before the state flip, so fogLampType stays
                // the same and no sound plays.
                return
            }
            ButtonType.FRAME_LIGHT -> {
                lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_fog), -1)
                lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_fog), -1)
                lightView?.buttonDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.button_fog), -1)
            }
            ButtonType.LOW_LIGHT -> {
                // In LOW_LIGHT the background and meter also depend on the beam: high beam gives
                // the far fog assets, and any other switch state gives the close fog assets.
                if (switchType == SwitchType.HIGH_BEAM) {
                    lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_far_f), -1)
                    lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_far_f), -1)
                } else {
                    lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_close_f), -1)
                    lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_fog), -1)
                }
                lightView?.buttonDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.button_close_f), -1)
            }
            else -> {}
        }

        // Tests the fogLampType from before the flip at the end, so this branch runs only when the
        // fog lamp is being turned off.
        if (buttonType == ButtonType.FRAME_LIGHT && fogLampType == FogLampType.FRONT_LIGHT) {
            lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_left), -1)
            lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_wide), -1)
            lightView?.buttonDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.button_wide), -1)
        }

        if (buttonType == ButtonType.LOW_LIGHT && fogLampType == FogLampType.FRONT_LIGHT) {
            if (switchType == SwitchType.HIGH_BEAM) {
                lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_far), -1)
                lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_far), -1)
            } else {
                lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_left), -1)
                lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_close), -1)
            }
            lightView?.buttonDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.button_close), -1)
        }
        // The flip runs after all image work, so the checks above see the old state. The sound
        // matches the new state.
        if (fogLampType != FogLampType.DEFAULT) {
            fogLampType = FogLampType.DEFAULT
            playVoice(switchAndFogOffRawResId)
        } else {
            fogLampType = FogLampType.FRONT_LIGHT
            playVoice(switchAndFogOnRawResId)
        }
    }

    /**
     * buttonType is set only in the else branch, so with the fog lamp on it keeps its earlier
     * value while the images switch to their fog versions.
     */
    private fun switchToLowLight() {
        playVoice(buttonRawResId)
        if (fogLampType == FogLampType.FRONT_LIGHT) {
            // On high beam both the meter and background switch to far assets. Otherwise only the
            // background changes, and the meter keeps its image.
            if (switchType == SwitchType.HIGH_BEAM) {
                lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_far_f), -1)
                lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_far_f), -1)
            } else {
                lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_close_f), -1)
            }
            lightView?.buttonDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.button_far_f), -1)
        } else {
            buttonType = ButtonType.LOW_LIGHT
            if (switchType == SwitchType.HIGH_BEAM) {
                lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_far), -1)
                lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_far), -1)
            } else {
                lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_close), -1)
            }
            lightView?.buttonDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.button_close), -1)
        }
    }

    /**
     * Like switchToLowLight, buttonType changes only when the fog lamp is off; with fog on, just
     * the fog images load.
     */
    private fun switchToFrameLight() {
        playVoice(buttonRawResId)
        if (fogLampType == FogLampType.FRONT_LIGHT) {
            lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_fog), -1)
            lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_fog), -1)
            lightView?.buttonDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.button_fog), -1)
        } else {
            buttonType = ButtonType.FRAME_LIGHT
            if (switchType == SwitchType.HIGH_BEAM) {
                lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_left), -1)
            } else {
                lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_left), -1)
            }
            lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_wide), -1)
            lightView?.buttonDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.button_wide), -1)
        }
    }

    /**
     * The base call runs first, then the dashboard shows the warning image. onBlinkTick later
     * replaces it on every tick while warnPlayer plays.
     */
    override fun turnOnWarnLight() {
        super.turnOnWarnLight()
        lightView?.dashboardDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.meter_warn), -1)
    }

    /**
     * The lever and handle images come from switchType: low, high and flash each have a left
     * asset, and other switch states add no image here.
     */
    override fun turnOnLeftLight() {
        super.turnOnLeftLight()
        when (switchType) {
            SwitchType.DEFAULT -> {
                lightView?.lightDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.switch_l), -1)
                lightView?.handleDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.handle_d), -1)
            }
            SwitchType.HIGH_BEAM -> {
                lightView?.lightDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.switch_far_l), -1)
                lightView?.handleDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.handle_b_d), -1)
            }
            SwitchType.FLASH_LIGHT -> {
                lightView?.lightDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.switch_flash_l), -1)
                lightView?.handleDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.handle_f_d), -1)
            }
            else -> {}
        }
    }

    /**
     * Mirrors turnOnLeftLight with the right assets (switch_*_r and the *_u handle images).
     */
    override fun turnOnRightLight() {
        super.turnOnRightLight()
        when (switchType) {
            SwitchType.DEFAULT -> {
                lightView?.lightDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.switch_r), -1)
                lightView?.handleDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.handle_u), -1)
            }
            SwitchType.HIGH_BEAM -> {
                lightView?.lightDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.switch_far_r), -1)
                lightView?.handleDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.handle_b_u), -1)
            }
            SwitchType.FLASH_LIGHT -> {
                lightView?.lightDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.switch_flash_r), -1)
                lightView?.handleDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.handle_f_u), -1)
            }
            else -> {}
        }
    }

    /**
     * The handle always returns to its neutral image, but the background and meter change only in
     * LOW_LIGHT mode, since the beam shows in the scene only there.
     */
    override fun turnOnLowBeam() {
        super.turnOnLowBeam()
        lightView?.handleDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.handle), -1)
        if (buttonType == ButtonType.LOW_LIGHT && fogLampType == FogLampType.FRONT_LIGHT) {
            lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_close_f), -1)
            lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_fog), -1)
        } else if (buttonType == ButtonType.LOW_LIGHT) {
            lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_close), -1)
            lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_left), -1)
        }
    }

    /**
     * Background and meter change only in LOW_LIGHT mode. The lever image always changes and picks
     * a left, right or plain far asset from the corner lamp state.
     */
    override fun turnOnHighBeam() {
        super.turnOnHighBeam()
        lightView?.handleDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.handle_b), -1)
        if (buttonType == ButtonType.LOW_LIGHT && fogLampType == FogLampType.FRONT_LIGHT) {
            lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_far_f), -1)
            lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_far_f), -1)
        } else if (buttonType == ButtonType.LOW_LIGHT) {
            lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_far), -1)
            lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_far), -1)
        }
        when (cornerLampType) {
            CornerLampType.LEFT_LIGHT -> lightView?.lightDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.switch_far_l), -1)
            CornerLampType.RIGHT_LIGHT -> lightView?.lightDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.switch_far_r), -1)
            else -> lightView?.lightDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.switch_far), -1)
        }
    }

    /**
     * Unlike the beam hooks, the flash repaints the background and meter in any button mode,
     * picking the fog variant only from fogLampType.
     */
    override fun turnOnFlashLight() {
        super.turnOnFlashLight()
        if (fogLampType == FogLampType.FRONT_LIGHT) {
            lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_far_f), -1)
            lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_far_f), -1)
        } else {
            lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_far), -1)
            lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_far), -1)
        }
    }

    /**
     * Repaints in layers: first the button mode's non-fog base, then fog overrides for low and
     * frame modes, then the lever and handle for the corner lamp. Example: LOW_LIGHT with fog on
     * loads bg_close, then bg_close_f and meter_fog.
     */
    override fun turnOffSwitchAndFog() {
        super.turnOffSwitchAndFog()
        when (buttonType) {
            ButtonType.DEFAULT -> {
                lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_default), -1)
                lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_left), -1)
            }
            ButtonType.LOW_LIGHT -> {
                lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_close), -1)
                lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_left), -1)
            }
            ButtonType.FRAME_LIGHT -> {
                lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_wide), -1)
                lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_left), -1)
            }
            else -> {}
        }

        // Put after the base repaint so the fog assets replace the plain low-light ones. DEFAULT
        // mode has no fog override.
        if (buttonType == ButtonType.LOW_LIGHT && fogLampType == FogLampType.FRONT_LIGHT) {
            lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_close_f), -1)
            lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_fog), -1)
        }

        if (buttonType == ButtonType.FRAME_LIGHT && fogLampType == FogLampType.FRONT_LIGHT) {
            lightView?.bgDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.bg_fog), -1)
            lightView?.dashboardLeftView?.loadImageFile(resolveFile(filePath, lightModel?.meter_fog), -1)
        }

        // Restores the lever and handle to the turn-signal pose so releasing the flash keeps an
        // active left or right signal visible.
        when (cornerLampType) {
            CornerLampType.LEFT_LIGHT -> {
                lightView?.lightDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.switch_l), -1)
                lightView?.handleDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.handle_d), -1)
            }
            CornerLampType.RIGHT_LIGHT -> {
                lightView?.lightDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.switch_r), -1)
                lightView?.handleDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.handle_u), -1)
            }
            else -> {
                lightView?.handleDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.handle), -1)
                lightView?.lightDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.switch), -1)
            }
        }
    }

    /**
     * Runs through UiThreadUtils.post so the view updates happen on the UI thread. While
     * warnPlayer is playing, paused flips every tick, so the meter alternates with the lit
     * asset. Tick 1 uses meter, tick 2 uses meter_warn or a turn asset, and so on. The warning
     * light takes priority over the turn signals.
     */
    override fun onBlinkTick() {
        UiThreadUtils.post {
            // Read once into a local so the null check and the isPlaying check use the same object
            // even if warnPlayer is changed during the post.
            val player = warnPlayer
            if (player != null && player.isPlaying) {
                // The unpaused phase always shows the plain meter. paused is flipped after each
                // image load, so the next tick shows the lit asset.
                if (!paused) {
                    lightView?.dashboardDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.meter), -1)
                } else {
                    if (warnOn) {
                        lightView?.dashboardDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.meter_warn), -1)
                    } else {
                        // Without the warning light, the lit phase follows cornerLampType; DEFAULT
                        // shows the plain meter, so no blink is visible.
                        when (cornerLampType) {
                            CornerLampType.DEFAULT -> {
                                lightView?.dashboardDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.meter), -1)
                            }
                            CornerLampType.RIGHT_LIGHT -> {
                                lightView?.dashboardDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.turn_light_r), -1)
                            }
                            CornerLampType.LEFT_LIGHT -> {
                                lightView?.dashboardDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.turn_light_l), -1)
                            }
                            else -> {}
                        }
                    }
                }
                paused = !paused
            } else {
                // When the player is stopped or null, meter is used and paused is not flipped.
                // The next blink therefore starts from whatever phase was left.
                lightView?.dashboardDefaultView?.loadImageFile(resolveFile(filePath, lightModel?.meter), -1)
            }
        }
    }
}
