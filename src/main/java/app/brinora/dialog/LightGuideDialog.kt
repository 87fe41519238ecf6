/*
 * Runs a step-by-step tutorial for a car light switch and lever. Each control only reacts when it
 * is the next one expected. `index` counts how many steps are done. `advanceStep` checks a click
 * against that count, moves a hand hint onto the next control, shows that step's text and raises
 * the count. `onClick` swaps the button or lever image for the step just done. After the last
 * step, the start view appears, and dismissing the dialog calls `listener`.
 */
package app.brinora.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import callback.Callback

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.image.view.CallalinImageView

import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.light_voice.simulation.LightSimulationManager
import com.zenranix.elrozo.android.light_voice.simulation.model.LightSimulationModel
import com.zenranix.elrozo.android.light_voice.simulation.view.LightSimulationImageView
import com.zenranix.elrozo.android.splash.video_guide.VideoGuideHelper

import app.dialog.manager.DialogFragmentShower

import java.io.File

import jiakaokeyi.app.good.R

class LightGuideDialog : SafeDialogFragment(), View.OnClickListener {

    private var model: LightSimulationModel? = null
    /**
     * Counts the steps already passed, from 0 up to 8. It is the index into `list` and is compared
     * with the step number that each click expects.
     */
    private var index = 0
    private var buttonView: LightSimulationImageView? = null
    private var lightView: LightSimulationImageView? = null
    private var startView: View? = null

    /**
     * Read once, when the fragment is constructed. Every image is resolved against this directory.
     */
    private var filePath = LightSimulationManager.filePath

    private var buttonContainer: RelativeLayout? = null
    private var switchLayout: RelativeLayout? = null

    private var handView: View? = null
    private var textView: TextView? = null

    /**
     * True only between the first and second fog clicks, so the same `button_fog` control can
     * serve two different steps.
     */
    private var fogOn = false

    /**
     * Holds one hint text per step, eight in all. `advanceStep` shows `list[index]` before raising
     * `index`.
     */
    private var list = arrayListOf(
        "点击向右转动一档，开启示宽灯",
        "点击再次向右转一档，开启近光灯",
        "点击旋钮向外拔，开启雾灯",
        "再次点击旋钮，关闭雾灯",
        "点击向外拨动拨杆，开启远光灯",
        "点击向下拨动拨杆，开启左转向灯",
        "点击向上拨动拨杆，开启右转向灯",
        "点击向内拨动拨杆，远近光灯交替")

    /**
     * Called from `onDismiss`, so it fires however the dialog gets closed.
     */
    var listener: Callback<Unit>? = null

    override fun onStart() {
        VideoGuideHelper.setupWindow(dialog)

        super.onStart()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.elrozo_full_screen_dialog)
        val view = View.inflate(context, R.layout.dialog_light_simulation_guide, null)
        bindViews(view)
        dialog.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return dialog
    }

    private fun bindViews(view: View) {

        buttonView = view.findViewById(R.id.guide_button_default_view)
        // Reads `model` here, so it must already be set. If it is null, or a name is empty, the
        // fallback is the bare directory.
        buttonView?.loadImageFile(resolveImageFile(filePath,model?.button_default),-1)
        lightView = view.findViewById(R.id.guide_default_view)
        lightView?.loadImageFile(resolveImageFile(filePath,model?.switch),-1)

        // Inflated on its own rather than as part of the layout, because `advanceStep` moves it
        // from `buttonContainer` to `switchLayout`.
        handView = LayoutInflateUtils.inflate(context,R.layout.dialog_light_simulation_guide_hand)
        val gifImageView = handView?.findViewById<CallalinImageView>(R.id.gif_hand)
        textView = handView?.findViewById(R.id.text)
        gifImageView?.loadResource(R.drawable.jk_moni_hand,-1)

        startView = view.findViewById(R.id.start)
        val buttonFrame = view.findViewById<View>(R.id.button_frame)
        val buttonLow = view.findViewById<View>(R.id.button_low)
        val buttonFog = view.findViewById<View>(R.id.button_fog)
        val lightHigh = view.findViewById<View>(R.id.light_high)
        val lightFlash = view.findViewById<View>(R.id.light_flash)
        val lightLeft = view.findViewById<View>(R.id.light_left)
        val lightRight = view.findViewById<View>(R.id.light_right)

        buttonFrame.setOnClickListener(this)
        buttonLow.setOnClickListener(this)
        buttonFog.setOnClickListener(this)
        lightHigh.setOnClickListener(this)
        lightFlash.setOnClickListener(this)
        startView?.setOnClickListener(this)
        lightLeft.setOnClickListener(this)
        lightRight.setOnClickListener(this)

        buttonContainer = view.findViewById(R.id.container_button)
        buttonContainer?.addView(handView)

        switchLayout = view.findViewById(R.id.switch_layout)

        // Completes step 0 while the views are bound: the hand lands on `button_frame` with the
        // first text, and `index` becomes 1.
        advanceStep(0,R.id.button_frame )
    }

    // Only when the expected step is reached, moves the hand hint onto the next control and shows its text.
    private fun advanceStep(thisIndex: Int, buttonId: Int): Boolean {
        // A click on a control out of turn returns false here, so `onClick` leaves its image
        // unchanged.
        if (index != thisIndex) {
            return false
        }

        // From this step on the controls are in the switch layout
        if (index == 4) {
            buttonContainer?.removeView(handView)
            switchLayout?.addView(handView)
        }

        // ALIGN_LEFT and ALIGN_TOP put the hand's top-left corner on the
        // target's top-left, but they only resolve against a sibling in the same RelativeLayout,
        // which is why the hand is moved at step 4.
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.apply {
            addRule(RelativeLayout.ALIGN_LEFT,buttonId)
            addRule(RelativeLayout.ALIGN_TOP, buttonId)
        }
        handView?.layoutParams = layoutParams
        textView?.text = list[index]
        index++
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Worked example: with `index` at 1, this moves the hand to `button_low`, shows
            // `list[1]`, sets `index` to 2 and loads the `button_wide` image.
            R.id.button_frame -> if(advanceStep(1, R.id.button_low)){
                buttonView?.loadImageFile(resolveImageFile(filePath,model?.button_wide),-1)
            }
            R.id.button_low -> if(advanceStep(2, R.id.button_fog)){
                buttonView?.loadImageFile(resolveImageFile(filePath, model?.button_close),-1)
            }
            R.id.button_fog -> {
                // Worked example: the first fog click at `index` 3 runs step 3, so the hand stays
                // on `button_fog` and `index` becomes 4. The second click at `index` 4 runs step 4
                // and `index` becomes 5.
                if (fogOn) {
                    if (advanceStep(4, R.id.light_high)) {
                        buttonView?.loadImageFile(resolveImageFile(filePath, model?.button_close),-1)
                    }
                } else {
                    if (advanceStep(3, R.id.button_fog)) {
                        buttonView?.loadImageFile(resolveImageFile(filePath, model?.button_close_f),-1)
                    }
                }

                // Fog is on only between step 3 and step 4.
                fogOn = index == 4
            }
            R.id.light_high -> if (advanceStep(5, R.id.light_left)){
                lightView?.loadImageFile(resolveImageFile(filePath, model?.switch_far),-1)
            }
            R.id.light_left -> if (advanceStep(6, R.id.light_right)){
                lightView?.loadImageFile(resolveImageFile(filePath, model?.switch_l),-1)
            }
            R.id.light_right -> if (advanceStep(7, R.id.light_flash)){
                lightView?.loadImageFile(resolveImageFile(filePath, model?.switch_r),-1)
            }
            // Checks `index` directly instead of calling `advanceStep`, because at 8 `list[index]`
            // would be past the eight texts. It removes the hand and reveals the start view.
            R.id.light_flash -> if (index == 8) {
                lightView?.loadImageFile(resolveImageFile(filePath, model?.switch_flash_f),-1)
                switchLayout?.removeView(handView)
                startView?.visibility = View.VISIBLE
            }

            // This is the only closing path the user has, since `newInstance` makes the dialog
            // non-cancelable.
            R.id.start -> dialog?.dismiss()
        }
    }


    /**
     * Same fallback rule as in `bindViews`: an empty directory or name gives `File(filePath)`.
     */
    private fun resolveImageFile(path: String?, name: String?): File {
        if (StringUtils.isEmpty(path) || StringUtils.isEmpty(name)) {
            return File(filePath)
        }
        return File(path,name)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        listener?.invoke()
    }

    companion object {
        @JvmStatic
        fun newInstance(
                context: Context?, manager: FragmentManager?,
                lightSimulationModel: LightSimulationModel,
                listener: Callback<Unit>)
                : LightGuideDialog {
            return LightGuideDialog().apply {
                // Back presses and outside touches do not close the tutorial.
                isCancelable = false
                DialogFragmentShower.show(context, this, manager)
                // Assigned after the show call. `bindViews` reads `model` only when
                // `onCreateDialog` builds the views.
                model = lightSimulationModel
                this.listener = listener
            }
        }
    }
}
