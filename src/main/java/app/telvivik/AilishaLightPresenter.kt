/*
 * Simulates a car light stalk on screen: vertical swipes on two slide areas step a lever position
 * and a fog-lamp position, pressing the flash area turns a flash on while it is held, and
 * overrides of the base presenter's light hooks change which indicator, background and switch
 * pictures show. The current state sits in the inherited buttonType, fogLampType, switchType and
 * cornerLampType. Each state change reloads pictures named by fields of model2 through
 * resolveFile. The local turnDirection and type record how far the lever picture is already turned
 * and tilted, so each animation moves only by the remaining difference. bindAilisheModel sets view
 * and model2, and initView and every later call do nothing on the screen until it has run.
 */
package app.telvivik

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.media.MediaPlayer
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import com.zenranix.elrozo.android.light_voice.simulation.ButtonType
import com.zenranix.elrozo.android.light_voice.simulation.CornerLampType
import com.zenranix.elrozo.android.light_voice.simulation.FogLampType
import com.zenranix.elrozo.android.light_voice.simulation.SwitchType
import com.zenranix.elrozo.android.light_voice.simulation.model.LightSimulationAilisheModel
import com.zenranix.elrozo.android.light_voice.simulation.model.LightSimulationBaseModel
import com.zenranix.elrozo.android.light_voice.simulation.view.ElrozoLightSimulationAlisheView

/**
 * @description : 灯光和音频presenter
 */

class AilishaLightPresenter(view: ElrozoLightSimulationAlisheView) : LightSimulationControlPresenter<ElrozoLightSimulationAlisheView, LightSimulationAilisheModel>(view) {
    /**
     * Typed copy of mvpView, set in bindAilisheModel; every use goes through ?. so it stays a
     * no-op while null.
     */
    private var view: ElrozoLightSimulationAlisheView? = null
    /**
     * Source of all picture file names, also set in bindAilisheModel; while null every resolveFile
     * call below receives a null name.
     */
    private var model2: LightSimulationAilisheModel? = null

    /**
     * rotateLeftStep, rotateRightStep and rotateBack read this to choose a 12 or 24 degree turn,
     * then overwrite it with the new side.
     */
    private var turnDirection = 0 //0未转动，-1左边，1右边
    /**
     * Tilt state of the lever: 0 centred, -1 after tiltLeft, 1 after tiltRight; the tilt methods
     * pick their start scale and rotation delta from it.
     */
    private var type = 0

    /**
     * Y of the latest ACTION_DOWN; both slide listeners share it and measure each drag against it.
     */
    private var downY = 0f


    /**
     * Both bind hooks cast to the concrete model type: null passes through as null, while a model
     * of another type throws ClassCastException.
     */
    override fun bind(model: BaseModel?) {
        bindAilisheModel(model as LightSimulationAilisheModel?)
    }

    /**
     * The base-class binding hook follows the same cast and setup path as bind.
     */
    override fun bindBaseModel(model: LightSimulationBaseModel?) {
        bindAilisheModel(model as LightSimulationAilisheModel?)
    }

    /**
     * Stores the view and model, lets the base presenter bind, then installs three touch
     * listeners; calling it again replaces them, since a view keeps only one OnTouchListener.
     */
    fun bindAilisheModel(model: LightSimulationAilisheModel?) {
        view = this.mvpView as ElrozoLightSimulationAlisheView?
        model2 = model
        // view and model2 are assigned before this call, so any overridden method the base binding
        // reaches already finds them set.
        super.bindBaseModel(model)
        // Left slide steps the lever: a drag more than 60 pixels downward (y grows down the
        // screen) calls stepButtonUp, and a drag more than 60 upward calls stepButtonDown.
        // Example: DOWN at y=100, MOVE to 170 gives 70, so stepButtonUp runs once.
        view?.slideLeft?.setOnTouchListener(object : View.OnTouchListener {
            // Per-listener latch limiting each gesture to one step; it is set on the first step
            // and only ACTION_UP clears it, so later MOVE events of that gesture are ignored.
            var handled = false
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_UP -> handled = false
                    MotionEvent.ACTION_DOWN -> downY = event.y
                    MotionEvent.ACTION_MOVE -> if (!handled) {
                        // Offset from the DOWN point in view pixels; positive means the finger
                        // moved down.
                        val y = event.y - downY
                        if (y > 60) {
                            handled = true
                            stepButtonUp()
                        }
                        // Only one of the two tests can pass for a given y; between -60 and 60
                        // nothing happens, and the next MOVE is tested again against the same
                        // downY.
                        if (y < -60) {
                            handled = true
                            stepButtonDown()
                        }
                        // Runs only on the move event that takes a step.
                        if (handled) playVoice(buttonRawResId)
                    }
                    else->{}
                }
                // Returning true on ACTION_DOWN claims the gesture, so this view goes on to
                // receive the MOVE and UP events that follow.
                return true
            }
        })


        // Right slide applies the same 60-pixel, one-step-per-gesture rule to the fog lamp: a
        // downward drag calls stepFogUp and an upward drag calls stepFogDown.
        view?.slideRight?.setOnTouchListener(object : View.OnTouchListener {
            var handled = false
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_UP -> handled = false
                    MotionEvent.ACTION_DOWN -> downY = event.y
                    MotionEvent.ACTION_MOVE -> if (!handled) {
                        val y = event.y - downY
                        if (y > 60) {
                            handled = true
                            stepFogUp()
                        }
                        if (y < -60) {
                            handled = true
                            stepFogDown()
                        }
                        // Fog steps play the same button sound as lever steps.
                        if (handled) playVoice(buttonRawResId)
                    }
                    else->{}
                }
                return true
            }
        })

        // Flash works only while held: DOWN records the press and turns the flash on, and UP or
        // CANCEL turns switch and fog off again.
        view?.lightFlash?.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    turnOffSwitchAndFog()
                    return@setOnTouchListener false
                }
                MotionEvent.ACTION_DOWN -> {
                    // The current corner-lamp side goes into operationSequence ahead of the flash
                    // entry, so a press while the left lamp is on appends LEFT_LIGHT.type and then
                    // FLASH_LIGHT.type; the DEFAULT side appends only the flash entry.
                    when (cornerLampType) {
                        CornerLampType.LEFT_LIGHT -> operationSequence.append(CornerLampType.LEFT_LIGHT.type)
                        CornerLampType.RIGHT_LIGHT -> operationSequence.append(CornerLampType.RIGHT_LIGHT.type)
                        else -> {}
                    }


                    operationSequence.append(SwitchType.FLASH_LIGHT.type)

                    // Runs the override below, which adds the right tilt, the far indicator and
                    // the far background on top of the base behaviour.
                    turnOnFlashLight()

                    // Consuming DOWN makes the view deliver the rest of the gesture, including the
                    // UP or CANCEL that switches the flash off.
                    return@setOnTouchListener true
                }
            }

            // MOVE and any other action end here; returning false still lets the view's own touch
            // handling see them.
            return@setOnTouchListener false
        }

    }

    /**
     * Base initialisation first, then the default handle picture, then all seven indicator
     * pictures are loaded and hidden, so indicators start ready but invisible.
     */
    override fun initView() {
        super.initView()
        view?.handleDefaultView?.loadImageFile(resolveFile(fileName = model2?.slide_default_default), -1)
        updateDashboardImages() //初始化指示灯图片
        hideAllDashboard()
    }

    /**
     * Each indicator view gets its picture once here; afterwards mostly its visibility changes,
     * except the turn indicators, which turnOnLeftLight and turnOnRightLight reload.
     */
    private fun updateDashboardImages() {
        view?.dashboardWideView?.loadImageFile(resolveFile(filePath, model2?.meter_wide), -1)
        view?.dashboardFogEndView?.loadImageFile(resolveFile(filePath, model2?.meter_Bfog), -1)
        view?.dashboardFogView?.loadImageFile(resolveFile(filePath, model2?.meter_Ffog), -1)
        view?.dashboardFarView?.loadImageFile(resolveFile(filePath, model2?.meter_far), -1)
        view?.dashboardFarEndView?.loadImageFile(resolveFile(filePath, model2?.meter_close), -1)
        view?.dashboardRightView?.loadImageFile(resolveFile(filePath, model2?.turn_light_r), -1)
        view?.dashboardLeftView?.loadImageFile(resolveFile(filePath, model2?.turn_light_l), -1)
    }

    /**
     * 上拨一格
     */
    private fun stepButtonUp() {

        // One notch toward DEFAULT: LOW_LIGHT becomes FRAME_LIGHT and FRAME_LIGHT becomes DEFAULT;
        // at DEFAULT the else branch leaves everything unchanged.
        when (buttonType) {
            // Reaching DEFAULT hides the far-end, wide and both fog indicators and resets the
            // background; only the handle picture still reflects the fog state.
            ButtonType.FRAME_LIGHT -> {
                buttonType = ButtonType.DEFAULT
                view?.dashboardFarEndView?.visibility = View.INVISIBLE
                view?.dashboardWideView?.visibility = View.INVISIBLE
                view?.dashboardFogView?.visibility = View.INVISIBLE
                view?.dashboardFogEndView?.visibility = View.INVISIBLE
                view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_default), -1)
                //拨片使用图片
                when (fogLampType) {
                    // FRONT_LIGHT pairs with the Bfog handle picture and BEHIND_LIGHT with Ffog,
                    // the same pairing the fog step methods use.
                    FogLampType.FRONT_LIGHT -> view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_default_Bfog), -1)
                    FogLampType.BEHIND_LIGHT -> view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_default_Ffog), -1)
                    else -> view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_default_default), -1)
                }
            }
            // Reaching FRAME_LIGHT swaps the far-end indicator for the wide one and leaves the fog
            // indicators as they were; with any fog lamp on the background is bg_fog, otherwise
            // bg_wide.
            ButtonType.LOW_LIGHT -> {
                buttonType = ButtonType.FRAME_LIGHT
                //拨片使用图片
                view?.dashboardFarEndView?.visibility = View.INVISIBLE
                view?.dashboardWideView?.visibility = View.VISIBLE
                when (fogLampType) {
                    FogLampType.FRONT_LIGHT -> {
                        view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_wide__Bfog), -1)
                        view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_fog), -1)
                    }
                    FogLampType.BEHIND_LIGHT -> {
                        view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_wide__Ffog), -1)
                        view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_fog), -1)
                    }
                    else -> {
                        view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_wide), -1)
                        view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_first_wide), -1)
                    }
                }
            }
            else->{}
        }
    }

    /**
     * 下拨一格
     */
    private fun stepButtonDown() {
        //拨片使用图片
        view?.dashboardFarEndView?.visibility = View.VISIBLE
        // These two lines run before the state check, so they apply even at LOW_LIGHT, where no
        // step follows.
        view?.dashboardWideView?.visibility = View.INVISIBLE
        //开关以及灯光图片
        when (buttonType) {
            // One notch away from DEFAULT: DEFAULT becomes FRAME_LIGHT and FRAME_LIGHT becomes
            // LOW_LIGHT. This branch first reverses the two visibility changes above, then shows
            // one fog indicator for FRONT_LIGHT and two for BEHIND_LIGHT.
            ButtonType.DEFAULT -> {
                buttonType = ButtonType.FRAME_LIGHT
                view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_wide), -1)
                view?.dashboardWideView?.visibility = View.VISIBLE
                view?.dashboardFarEndView?.visibility = View.INVISIBLE
                when (fogLampType) {
                    FogLampType.DEFAULT -> view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_first_wide), -1)
                    FogLampType.FRONT_LIGHT -> {
                        view?.dashboardFogView?.visibility = View.VISIBLE
                        view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_wide__Bfog), -1)
                        view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_fog), -1)
                    }
                    FogLampType.BEHIND_LIGHT -> {
                        view?.dashboardFogView?.visibility = View.VISIBLE
                        view?.dashboardFogEndView?.visibility = View.VISIBLE
                        view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_wide__Ffog), -1)
                        view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_fog), -1)
                    }
                    else->{}
                }
            }
            // bg_close_f is loaded first and, with fog off, replaced by bg_close, so only foggy
            // states keep the _f background. The far-end indicator stays visible and the wide one
            // hidden, as set above.
            ButtonType.FRAME_LIGHT -> {
                buttonType = ButtonType.LOW_LIGHT
                view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_close_f), -1)
                when (fogLampType) {
                    FogLampType.DEFAULT -> {
                        view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_close), -1)
                        view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_first_close), -1)
                    }
                    FogLampType.FRONT_LIGHT -> {
                        view?.dashboardFogView?.visibility = View.VISIBLE
                        view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_close__Bfog), -1)
                    }
                    FogLampType.BEHIND_LIGHT -> {
                        view?.dashboardFogView?.visibility = View.VISIBLE
                        view?.dashboardFogEndView?.visibility = View.VISIBLE
                        view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_close__Ffog), -1)
                    }
                    else->{}
                }
            }
            else->{}
        }
    }

    /**
     * Fog steps upward: BEHIND_LIGHT becomes FRONT_LIGHT and FRONT_LIGHT becomes DEFAULT. Both fog
     * indicators are hidden first and each branch shows again only what the new state needs, so at
     * DEFAULT, with no step, they simply end hidden.
     */
    private fun stepFogUp() {
        view?.dashboardFogView?.visibility = View.INVISIBLE
        view?.dashboardFogEndView?.visibility = View.INVISIBLE
        when (fogLampType) {
            FogLampType.BEHIND_LIGHT -> {
                fogLampType = FogLampType.FRONT_LIGHT
                when (buttonType) {
                    // With the lever at DEFAULT only the handle picture changes; no fog indicator
                    // is shown in that lever state.
                    ButtonType.DEFAULT -> view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_default_Bfog), -1)
                    ButtonType.FRAME_LIGHT -> {
                        view?.dashboardFogView?.visibility = View.VISIBLE
                        view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_fog), -1)
                        view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_wide__Bfog), -1)
                    }
                    ButtonType.LOW_LIGHT -> {
                        view?.dashboardFogView?.visibility = View.VISIBLE
                        view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_close__Bfog), -1)
                        // In LOW_LIGHT the background also depends on the switch: high beam takes
                        // the far picture and anything else the close one, both in their fog
                        // variant.
                        if (switchType == SwitchType.HIGH_BEAM) {
                            view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_far_f), -1)
                        } else {
                            view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_close_f), -1)
                        }
                    }
                    else->{}
                }
            }
            // Turning fog off shows no fog indicator again, and the backgrounds switch to their
            // fog-free versions.
            FogLampType.FRONT_LIGHT -> {
                fogLampType = FogLampType.DEFAULT
                when (buttonType) {
                    ButtonType.DEFAULT -> view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_default_default), -1)
                    ButtonType.FRAME_LIGHT -> {
                        view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_first_wide), -1)
                        view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_wide), -1)
                    }
                    ButtonType.LOW_LIGHT -> {
                        view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_first_close), -1)
                        if (switchType == SwitchType.HIGH_BEAM) {
                            view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_far), -1)
                        } else {
                            view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_close), -1)
                        }
                    }
                    else->{}
                }
            }
            else->{}
        }
    }

    /**
     * Fog steps downward: DEFAULT becomes FRONT_LIGHT and FRONT_LIGHT becomes BEHIND_LIGHT; at
     * BEHIND_LIGHT it only hides both fog indicators.
     */
    private fun stepFogDown() {

        view?.dashboardFogView?.visibility = View.INVISIBLE
        view?.dashboardFogEndView?.visibility = View.INVISIBLE
        when (fogLampType) {
            FogLampType.DEFAULT -> {
                // Reaching FRONT_LIGHT loads the same pictures as stepFogUp's BEHIND_LIGHT branch,
                // so that state looks the same whichever way it was reached.
                fogLampType = FogLampType.FRONT_LIGHT
                when (buttonType) {
                    ButtonType.DEFAULT -> view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_default_Bfog), -1)
                    ButtonType.FRAME_LIGHT -> {
                        view?.dashboardFogView?.visibility = View.VISIBLE
                        view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_fog), -1)
                        view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_wide__Bfog), -1)
                    }
                    ButtonType.LOW_LIGHT -> {
                        view?.dashboardFogView?.visibility = View.VISIBLE
                        view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_close__Bfog), -1)
                        if (switchType == SwitchType.HIGH_BEAM) {
                            view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_far_f), -1)
                        } else {
                            view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_close_f), -1)
                        }
                    }
                    else->{}
                }
            }
            FogLampType.FRONT_LIGHT -> {
                // BEHIND_LIGHT adds dashboardFogEndView to the single fog indicator FRONT_LIGHT
                // shows, except with the lever at DEFAULT, where neither is shown.
                fogLampType = FogLampType.BEHIND_LIGHT
                when (buttonType) {
                    ButtonType.DEFAULT -> view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_default_Ffog), -1)
                    ButtonType.FRAME_LIGHT -> {
                        view?.dashboardFogView?.visibility = View.VISIBLE
                        view?.dashboardFogEndView?.visibility = View.VISIBLE
                        view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_wide__Ffog), -1)
                        view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_fog), -1)
                    }
                    ButtonType.LOW_LIGHT -> {
                        view?.dashboardFogView?.visibility = View.VISIBLE
                        view?.dashboardFogEndView?.visibility = View.VISIBLE
                        view?.handleDefaultView?.loadImageFile(resolveFile(filePath, model2?.slide_close__Ffog), -1)
                        if (switchType == SwitchType.HIGH_BEAM) {
                            view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_far_f), -1)
                        } else {
                            view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_close_f), -1)
                        }
                    }
                    else->{}
                }
            }
            else->{}
        }
    }

    /**
     * After the base flash handling the lever tilts right, the far indicator appears, and the
     * background becomes bg_far_f with any fog lamp on or bg_far without; unlike turnOnHighBeam
     * this ignores buttonType.
     */
    override fun turnOnFlashLight() {
        super.turnOnFlashLight()
        tiltRight()
        view?.dashboardFarView?.visibility = View.VISIBLE
        if (fogLampType != FogLampType.DEFAULT) view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_far_f), -1) else view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_far), -1)
    }


    /**
     * Runs on flash release: hides the far indicator, recentres the tilt, then picks the
     * background from the lever and fog state and the switch picture from the corner-lamp side.
     */
    override fun turnOffSwitchAndFog() {
        super.turnOffSwitchAndFog()
        view?.dashboardFarView?.visibility = View.INVISIBLE
        tiltCenter()
        when (buttonType) {
            ButtonType.DEFAULT -> view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_default), -1)
            ButtonType.LOW_LIGHT -> when (fogLampType) {
                FogLampType.DEFAULT -> view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_close), -1)
                FogLampType.FRONT_LIGHT, FogLampType.BEHIND_LIGHT -> view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_close_f), -1)
                else->{}
            }
            ButtonType.FRAME_LIGHT -> view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_wide), -1)
            else->{}
        }

        // The switch picture here depends only on the corner-lamp side, not on switchType.
        when (cornerLampType) {
            CornerLampType.RIGHT_LIGHT -> view?.lightDefaultView?.loadImageFile(resolveFile(filePath, model2?.switch_r), -1)
            CornerLampType.LEFT_LIGHT -> view?.lightDefaultView?.loadImageFile(resolveFile(filePath, model2?.switch_l), -1)
            else -> view?.lightDefaultView?.loadImageFile(resolveFile(filePath, model2?.switch), -1)
        }
    }

    /**
     * Both turn indicators are hidden whatever playVoice is; the flag only goes to the base call.
     */
    override fun closeWarnLight(playVoice: Boolean) {
        super.closeWarnLight(playVoice)
        view?.dashboardRightView?.visibility = View.INVISIBLE
        view?.dashboardLeftView?.visibility = View.INVISIBLE
    }

    /**
     * Turns the lever one step left, reloads and shows only the left indicator, and chooses the
     * left switch picture that matches switchType.
     */
    override fun turnOnLeftLight() {
        super.turnOnLeftLight()
        rotateLeftStep()
        view?.dashboardLeftView?.loadImageFile(resolveFile(fileName = model2?.turn_light_l), -1)
        view?.dashboardRightView?.visibility = View.INVISIBLE
        view?.dashboardLeftView?.visibility = View.VISIBLE
        when (switchType) {
            SwitchType.DEFAULT -> view?.lightDefaultView?.loadImageFile(resolveFile(filePath, model2?.switch_l), -1)
            SwitchType.HIGH_BEAM -> view?.lightDefaultView?.loadImageFile(resolveFile(filePath, model2?.switch_far_l), -1)
            SwitchType.FLASH_LIGHT -> view?.lightDefaultView?.loadImageFile(resolveFile(filePath, model2?.switch_flash_l), -1)
            else->{}
        }
    }

    override fun turnOnRightLight() {
        super.turnOnRightLight()
        rotateRightStep()
        // This switch_r picture stays only if switchType matches none of the three branches below,
        // because each branch reloads the same view.
        view?.lightDefaultView?.loadImageFile(resolveFile(fileName = model2?.switch_r), -1)
        view?.dashboardRightView?.loadImageFile(resolveFile(fileName = model2?.turn_light_r), -1)
        view?.dashboardLeftView?.visibility = View.INVISIBLE
        view?.dashboardRightView?.visibility = View.VISIBLE
        when (switchType) {
            SwitchType.DEFAULT -> view?.lightDefaultView?.loadImageFile(resolveFile(filePath, model2?.switch_r), -1)
            SwitchType.HIGH_BEAM -> view?.lightDefaultView?.loadImageFile(resolveFile(filePath, model2?.switch_far_r), -1)
            SwitchType.FLASH_LIGHT -> view?.lightDefaultView?.loadImageFile(resolveFile(filePath, model2?.switch_flash_r), -1)
            else->{}
        }
    }

    /**
     * Recentres both tilt and turn, then hides the turn, fog and far indicators; the background
     * changes only when the lever is at LOW_LIGHT, to bg_close_f with fog or bg_close without.
     */
    override fun turnOnLowBeam() {
        super.turnOnLowBeam()
        tiltCenter()
        rotateBack()
        view?.dashboardLeftView?.visibility = View.INVISIBLE
        view?.dashboardRightView?.visibility = View.INVISIBLE
        view?.dashboardFogView?.visibility = View.INVISIBLE
        view?.dashboardFarView?.visibility = View.INVISIBLE

        //灯光
        if (buttonType == ButtonType.LOW_LIGHT && fogLampType != FogLampType.DEFAULT) {
            view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_close_f), -1)
        } else if (buttonType == ButtonType.LOW_LIGHT) {
            view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_close), -1)
        }
    }

    /**
     * Tilts the lever left and shows the far indicator; the background changes only in LOW_LIGHT,
     * while the switch picture follows the corner-lamp side in every lever state.
     */
    override fun turnOnHighBeam() {
        super.turnOnHighBeam()
        view?.dashboardFarView?.visibility = View.VISIBLE
        tiltLeft()
        when (buttonType) {
            ButtonType.LOW_LIGHT -> when (fogLampType) {
                FogLampType.FRONT_LIGHT, FogLampType.BEHIND_LIGHT -> view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_far_f), -1)
                else -> view?.bgDefaultView?.loadImageFile(resolveFile(filePath, model2?.bg_far), -1)
            }
            else->{}
        }

        when (cornerLampType) {
            CornerLampType.LEFT_LIGHT -> view?.lightDefaultView?.loadImageFile(resolveFile(filePath, model2?.switch_far_l), -1)
            CornerLampType.RIGHT_LIGHT -> view?.lightDefaultView?.loadImageFile(resolveFile(filePath, model2?.switch_far_r), -1)
            else -> view?.lightDefaultView?.loadImageFile(resolveFile(filePath, model2?.switch_far), -1)
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each indicator's layout space, so showing it later doesn't
     * move other views.
     */
    private fun hideAllDashboard() {
        view?.dashboardLeftView?.visibility = View.INVISIBLE
        view?.dashboardRightView?.visibility = View.INVISIBLE
        view?.dashboardFarView?.visibility = View.INVISIBLE
        view?.dashboardFarEndView?.visibility = View.INVISIBLE
        view?.dashboardFogView?.visibility = View.INVISIBLE
        view?.dashboardFogEndView?.visibility = View.INVISIBLE
        view?.dashboardWideView?.visibility = View.INVISIBLE
    }

    /**
     * hideLights and showLights switch the same four views between INVISIBLE and VISIBLE.
     */
    fun hideLights() {
        view?.lightDefaultView?.visibility = View.INVISIBLE
        view?.handleDefaultView?.visibility = View.INVISIBLE
        view?.dashboardDefaultView?.visibility = View.INVISIBLE
        view?.buttonEmergencyView?.visibility = View.INVISIBLE
    }

    fun showLights() {
        view?.lightDefaultView?.visibility = View.VISIBLE
        view?.handleDefaultView?.visibility = View.VISIBLE
        view?.dashboardDefaultView?.visibility = View.VISIBLE
        view?.buttonEmergencyView?.visibility = View.VISIBLE
    }

    /**
     * One blink step for the turn indicators; the work is posted through UiThreadUtils and runs
     * later rather than during this call.
     */
    override fun onBlinkTick() {
        UiThreadUtils.post(object : Runnable {
            override fun run() {
                val player: MediaPlayer? = warnPlayer
                // Blinking happens only while warnPlayer exists and is playing; otherwise each
                // tick hides both indicators and leaves paused alone.
                if (player != null && player.isPlaying) {
                    // Every other tick is an off phase. paused flips once per tick, so
                    // indicators alternate on and off.
                    if (!paused) {
                        view?.dashboardLeftView?.visibility = View.INVISIBLE
                        view?.dashboardRightView?.visibility = View.INVISIBLE
                    } else if (warnOn) {
                        view?.dashboardLeftView?.visibility = View.VISIBLE
                        view?.dashboardRightView?.visibility = View.VISIBLE
                    } else {
                        when (cornerLampType) {
                            CornerLampType.DEFAULT -> {
                                view?.dashboardLeftView?.visibility = View.INVISIBLE
                                view?.dashboardRightView?.visibility = View.INVISIBLE
                            }
                            CornerLampType.LEFT_LIGHT -> {
                                view?.dashboardRightView?.visibility = View.INVISIBLE
                                view?.dashboardLeftView?.visibility = View.VISIBLE
                            }
                            CornerLampType.RIGHT_LIGHT -> {
                                view?.dashboardLeftView?.visibility = View.INVISIBLE
                                view?.dashboardRightView?.visibility = View.VISIBLE
                            }
                            else->{}
                        }
                    }
                    // The flip comes after the visibility change, so the next tick takes the
                    // opposite phase.
                    paused = !paused
                } else {
                    view?.dashboardLeftView?.visibility = View.INVISIBLE
                    view?.dashboardRightView?.visibility = View.INVISIBLE
                }
            }
        })
    }

    /**
     * Undoes the 12-degree side turn: from left (-1) it adds 12, from right (1) it subtracts 12,
     * when centred it does nothing, and it always records 0. Example: rotation -12 after a left
     * step animates to 0. The scale is passed as both start and end, so only the rotation changes.
     */
    private fun rotateBack() {
        val rotation = view?.slideBg?.rotation ?: 1.0f

        when (turnDirection) {
            -1 -> animateSlide(view?.slideBg?.scaleX ?: 1.0f, view?.slideBg?.scaleX ?: 1.0f, rotation + 12.0f)
            1 -> animateSlide(view?.slideBg?.scaleX ?: 1.0f, view?.slideBg?.scaleX ?: 1.0f, rotation - 12.0f)
            else->{}
        }

        turnDirection = 0

    }

    /**
     * From centre the lever turns 12 degrees left; from right it turns 24, through centre to the
     * left position; if it is already left nothing is animated. Example: rotation 12 goes to -12.
     */
    private fun rotateLeftStep() {
        val rotation = view?.slideBg?.rotation ?: 1.0f

        when (turnDirection) {
            0 -> animateSlide(view?.slideBg?.scaleX ?: 1.0f, view?.slideBg?.scaleX ?: 1.0f, rotation - 12.0f)
            1 -> animateSlide(view?.slideBg?.scaleX ?: 1.0f, view?.slideBg?.scaleX ?: 1.0f, rotation - 24.0f)
            else->{}
        }
        turnDirection = -1
    }

    /**
     * Mirror of rotateLeftStep: +12 from centre, +24 from left, nothing when already right.
     */
    private fun rotateRightStep() {
        val rotation = view?.slideBg?.rotation ?: 1.0f

        when (turnDirection) {
            0 -> animateSlide(view?.slideBg?.scaleX ?: 1.0f, view?.slideBg?.scaleX ?: 1.0f, rotation + 12.0f)
            -1 -> animateSlide(view?.slideBg?.scaleX ?: 1.0f, view?.slideBg?.scaleX ?: 1.0f, rotation + 24.0f)
            else->{}
        }

        turnDirection = 1

    }

    /**
     * From centre the lever shrinks from 1.0 to 0.9 and rotates -2; from a right tilt it goes from
     * 1.1 to 0.9 and rotates -4; already left, nothing happens. Start scales come from type, not
     * from the view.
     */
    private fun tiltLeft() {
        val rotation = view?.slideBg?.rotation ?: 1.0f
        when (type) {
            0 -> animateSlide(1.0f, 0.9f, rotation - 2)
            1 -> animateSlide(1.1f, 0.9f, rotation - 4)
            else->{}
        }
        type = -1
    }

    /**
     * From centre it grows from 1.0 to 1.1 and rotates +2; from a left tilt it goes from 0.9 to
     * 1.1 and rotates +4; already right, nothing happens.
     */
    private fun tiltRight() {
        val rotation = view?.slideBg?.rotation ?: 1.0f
        when (type) {
            0 -> animateSlide(1.0f, 1.1f, rotation + 2)
            -1 -> animateSlide(0.9f, 1.1f, rotation + 4)
            else->{}
        }
        type = 1
    }

    /**
     * Returns the scale to 1.0 and removes the 2 degrees of tilt. Tilt and turn share one
     * rotation, so a lever turned right (+12) and tilted right (+2) sits at 14 and returns here to
     * 12.
     */
    private fun tiltCenter() {
        val rotation = view?.slideBg?.rotation ?: 1.0f
        when (type) {
            1 -> animateSlide(1.1f, 1.0f, rotation - 2)
            -1 -> animateSlide(0.9f, 1.0f, rotation + 2)
            else->{}
        }
        type = 0
    }

    /**
     * 拨杆缩放和旋转动画
     */
    private fun animateSlide(fromX: Float, toX: Float, endRotation: Float) {
        // X and Y scale use the same from and to values, so the lever scales evenly while its
        // rotation moves from the current angle to endRotation.
        val set = AnimatorSet()
        val animatorX = ObjectAnimator.ofFloat(view?.slideBg, "scaleX", fromX, toX)
        val animatorY = ObjectAnimator.ofFloat(view?.slideBg, "scaleY", fromX, toX)
        // The start angle is read now; each caller derived endRotation from the same current
        // angle, so every call moves the lever by a fixed delta from where it stands.
        val animatorRotation = ObjectAnimator.ofFloat(view?.slideBg, "rotation", view?.slideBg?.rotation ?: 0.0f, endRotation)
        set.interpolator = DecelerateInterpolator()
        set.playTogether(animatorX, animatorY, animatorRotation)
        // With zero duration the animator jumps straight to its end values, so the new scale and
        // rotation take effect at once and the interpolator has no visible effect.
        set.duration = 0
        set.start()
    }
}
