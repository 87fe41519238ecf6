/*
 * Runs a full-screen, non-cancelable tutorial of light-lever operations, moving one hand hint and
 * its caption from control to control as the user completes each step. The step counter index
 * starts at 0, and only advanceGuideStep changes it. The swipe listeners and onClick each call it
 * with the index they expect, so gestures made out of order are ignored. Images are files under
 * filePath, named by the model's fields. After the last step, the emergency button reveals the
 * start button, and its click dismisses the dialog and runs dismissCallback.
 */
package app.brinora.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import callback.Callback
import app.dialog.manager.DialogFragmentShower
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.image.view.CallalinImageView
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.light_voice.simulation.LightSimulationManager
import com.zenranix.elrozo.android.light_voice.simulation.model.LightSimulationAilisheModel
import com.zenranix.elrozo.android.light_voice.simulation.view.LightSimulationImageView
import com.zenranix.elrozo.android.splash.video_guide.VideoGuideHelper
import java.io.File
import jiakaokeyi.app.good.R

/**
 * 爱丽舍车型灯光操作引导
 */
class LightSimulationAilisheDialog : SafeDialogFragment(), View.OnClickListener {
    /**
     * Read once, when the fragment is constructed; resolveImageFile also falls back to it as a
     * whole file.
     */
    private var filePath: String? = LightSimulationManager.filePath
    private var switchLayout: RelativeLayout? = null
    private var slideLayout: RelativeLayout? = null
    private var emergencyLayout: RelativeLayout? = null
    private var startButton: View? = null
    private var handleDefaultView: LightSimulationImageView? = null
    private var emergencyButtonView: LightSimulationImageView? = null
    private var lightDefaultView: LightSimulationImageView? = null
    private var handImage: CallalinImageView? = null
    private var textView: TextView? = null
    /**
     * Shared by both swipe listeners: each ACTION_DOWN overwrites it, and each ACTION_MOVE
     * measures from it.
     */
    private var downY = 0f
    /**
     * Number of guide steps shown so far, from 0 to 10. At 10 every caption has been shown, and
     * only the emergency button click remains.
     */
    private var index = 0
    var dismissCallback: Callback<Unit>? = null
    /**
     * Ten captions indexed by step number, one for each advanceGuideStep call with an expected
     * index from 0 through 9.
     */
    private val list = listOf("拨动拨杆，开启示宽灯", "拨动两次拨杆，开启近光灯", "拨动拨杆，开启前雾灯", "拨动两次拨杆，开启前后雾灯", "点击向外拨动拨杆，开启远光灯"
            , "点击向外拨动拨杆，开启远近光灯交替", "点击，开启复位", "点击向右拨动拨杆，开启右转灯", "点击向左拨动拨杆，开启左转灯", "点击，开启危险示警灯")
    /**
     * Set by show. If it is still null when initViews runs, every image falls back to
     * File(filePath).
     */
    private var model: LightSimulationAilisheModel? = null
    /**
     * A single hand-and-caption view, moved between the slide, switch and emergency layouts as the
     * steps progress.
     */
    private var handView: View? = null

    override fun onStart() {
        // onCreateDialog has already built the dialog before onStart runs, so this window setup
        // applies to it.
        VideoGuideHelper.setupWindow(dialog)
        super.onStart()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.elrozo_full_screen_dialog)
        val view = View.inflate(context, R.layout.dialog_light_simulation_ailishe_guide, null)
        initViews(view)
        dialog.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return dialog
    }


    private fun initViews(view: View) {
        handleDefaultView = view.findViewById(R.id.handle_default_view)
        handleDefaultView?.loadImageFile(resolveImageFile(filePath, model?.slide_default_default), -1)
        lightDefaultView = view.findViewById(R.id.light_default_view)
        lightDefaultView?.loadImageFile(resolveImageFile(filePath, model?.switch), -1)
        val dashboardView = view.findViewById<View>(R.id.dashboard_default_view) as LightSimulationImageView
        dashboardView.loadImageFile(resolveImageFile(filePath, model?.meter), -1)
        handView = LayoutInflateUtils.inflate(context, R.layout.dialog_light_simulation_guide_hand)
        handImage = handView?.findViewById(R.id.gif_hand)
        textView = handView?.findViewById(R.id.text)
        handImage?.loadDrawable(R.drawable.jk_als_moni_hand, -1)
        startButton = view.findViewById(R.id.start)
        val slideLeft = view.findViewById<View>(R.id.slide_left)
        val slideRight = view.findViewById<View>(R.id.slide_right)
        val lightLow = view.findViewById<View>(R.id.light_low)
        val lightHigh = view.findViewById<View>(R.id.light_high)
        val lightFlash = view.findViewById<View>(R.id.light_flash)
        val lightLeft = view.findViewById<View>(R.id.light_left)
        val lightRight = view.findViewById<View>(R.id.light_right)
        emergencyLayout = view.findViewById(R.id.emergency_view)
        emergencyButtonView = view.findViewById(R.id.button_emergency_view)
        emergencyButtonView?.loadImageFile(resolveImageFile(filePath, model?.warn_on), -1)
        // 向上拨动超过 60 像素时触发一次，抬起后才能再次触发
        slideLeft.setOnTouchListener(object : View.OnTouchListener {
            var triggered = false
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> downY = event.y

                    // Example: with downY 200 and y 130, the difference is -70, which is below
                    // -60, so the step fires once for that touch.
                    MotionEvent.ACTION_MOVE -> if (!triggered && event.y - downY < -60) {
                        triggered = true
                        showPreviousStep()
                    }

                    MotionEvent.ACTION_UP -> triggered = false
                }
                // Returning true consumes ACTION_DOWN, which lets this view keep receiving the
                // MOVE and UP events of the same touch.
                return true
            }
        })
        // Same latch as the left lever, but an upward swipe here calls showNextStep.
        slideRight.setOnTouchListener(object : View.OnTouchListener {
            var triggered = false
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> downY = event.y

                    MotionEvent.ACTION_MOVE -> if (!triggered && event.y - downY < -60) {
                        triggered = true
                        showNextStep()
                    }

                    MotionEvent.ACTION_UP -> triggered = false
                }
                return true
            }
        })
        lightLow.setOnClickListener(this)
        lightHigh.setOnClickListener(this)
        lightFlash.setOnClickListener(this)
        startButton?.setOnClickListener(this)
        lightLeft.setOnClickListener(this)
        lightRight.setOnClickListener(this)
        emergencyButtonView?.setOnClickListener(this)
        slideLayout = view.findViewById(R.id.slide_bg)
        slideLayout?.addView(handView)
        switchLayout = view.findViewById(R.id.switch_layout)
        // Shows step 0 at the left lever and moves index to 1, so the first left swipe is
        // accepted.
        advanceGuideStep(0, R.id.slide_left)

    }


    /**
     * Right-lever swipes advance only steps 3 and 4; at any other index they do nothing.
     */
    private fun showNextStep() {
        if (index == 3) {
            advanceGuideStep(3, R.id.slide_right)
        } else if (index == 4) {
            advanceGuideStep(4, R.id.light_high)
        }
    }

    /**
     * Left-lever swipes advance only steps 1 and 2. Step 2 points the hand at the right lever
     * next.
     */
    private fun showPreviousStep() {
        if (index == 1) {
            advanceGuideStep(1, R.id.slide_left)
        } else if (index == 2) {
            advanceGuideStep(2, R.id.slide_right)
        }
    }

    /**
     * Returns false and changes nothing unless index equals expectedIndex. Otherwise it places the
     * hand at the anchor view, shows list[index] and increments index. Example: at index 5, a
     * light_high click passes 5, aligns the hand to light_flash with 5dp margins, shows list[5]
     * and sets index to 6.
     */
    private fun advanceGuideStep(expectedIndex: Int, anchorViewId: Int): Boolean {
        if (index != expectedIndex) {
            return false
        }
        try {
            // Step 4 is the first step in the switch area. Removing the hand before adding it
            // matters because an Android view cannot be added while it still has a parent.
            if (index == 4) {
                handImage?.loadDrawable(R.drawable.jk_moni_hand, -1)
                slideLayout?.removeView(handView)
                switchLayout?.addView(handView)
            }
            // Step 9 moves the hand into the emergency layout for the final button.
            if (index == 9) {
                handImage?.loadDrawable(R.drawable.jk_moni_hand, -1)
                switchLayout?.removeView(handView)
                emergencyLayout?.addView(handView)
            }
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Aligns the hand's top-left corner to the anchor, then offsets it by margins chosen
            // by step: 30/15 dp for steps 0–1, 10/20 dp for steps 2–3, and 5/5 dp from step 4 on.
            params.addRule(RelativeLayout.ALIGN_LEFT, anchorViewId)
            params.addRule(RelativeLayout.ALIGN_TOP, anchorViewId)
            if (index < 2) {
                params.leftMargin = DimensionUtils.dip2px(30f)
                params.topMargin = DimensionUtils.dip2px(15f)
            } else if (index in 2..3) {
                params.leftMargin = DimensionUtils.dip2px(10f)
                params.topMargin = DimensionUtils.dip2px(20f)
            } else {
                params.leftMargin = DimensionUtils.dip2px(5f)
                params.topMargin = DimensionUtils.dip2px(5f)
            }
            handView?.layoutParams = params
            textView?.text = list[index]
            // The increment comes after the caption is set, so list[index] is the caption of the
            // step just shown.
            index++
            return true
        } catch (e: Exception) {
            dialog?.dismiss()
            return false
        }
    }

    override fun onClick(v: View) {
        // Each light button advances only its own step: light_high step 5, light_flash 6,
        // light_low 7, light_right 8 and light_left 9. Clicks made out of turn return false and
        // change nothing.
        when (v.id) {
            R.id.light_low -> advanceGuideStep(7, R.id.light_right)
            R.id.light_high -> advanceGuideStep(5, R.id.light_flash)
            R.id.light_flash -> advanceGuideStep(6, R.id.light_low)
            R.id.start -> {
                dialog?.dismiss()
            }

            R.id.light_left -> advanceGuideStep(9, R.id.button_emergency_view)
            R.id.light_right -> advanceGuideStep(8, R.id.light_left)
            R.id.button_emergency_view -> {
                // Index 10 is reached only after step 9, so the start button appears only once
                // every step is done, and the hand is taken off the screen.
                if (index == 10) {
                    emergencyLayout?.removeView(handView)
                    startButton?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Returns folder/name when both are non-empty by StringUtils.isEmpty; otherwise it returns the
     * File for filePath itself.
     */
    private fun resolveImageFile(folder: String?, name: String?): File {
        if (StringUtils.isEmpty(folder) || StringUtils.isEmpty(name)) {
            return File(filePath)
        }
        return File(folder, name)
    }

    /**
     * Runs dismissCallback after the framework dismissal, whether the start button or a failed
     * step closed the dialog.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    companion object {

        @JvmStatic
        fun show(context: Context?, fm: FragmentManager?, lightSimulationModel: LightSimulationAilisheModel, listener: Callback<Unit>): LightSimulationAilisheDialog {
            val dialog = LightSimulationAilisheDialog()
            dialog.isCancelable = false
            DialogFragmentShower.showDialogFragment(context, dialog, fm)
            dialog.model = lightSimulationModel
            dialog.dismissCallback = listener
            return dialog
        }
    }
}
