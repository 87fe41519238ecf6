/*
 * Runs a full-screen onboarding step in which the user answers two radio groups: sign-up status
 * and driving plan. Every change in either group calls confirmSelection. That method finishes the
 * step only once both groups have a checked button; otherwise it shows a toast asking for the
 * missing answer. When the step finishes, the plan goes to PurposeJupiterManager, the sign-up
 * choice is applied and logged, the PlanListener is told, and the dialog dismisses. The close
 * button skips validation, records the user as not signed up without logging it, and notifies the
 * listener with byUser set to true.
 */
package com.zenranix.elrozo.android.splash.video_guide

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import app.booking.StatLogger
import app.purpose.PurposeJupiterManager
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.UiThreadUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.system.MyApplication
import com.zenranix.elrozo.android.utils.ElrozoUtils
import app.dialog.manager.DialogFragmentShower

class PlanSelectDialog : SafeDialogFragment() {

    /**
     * Set by show after the fragment is handed to DialogFragmentShower. onCreateDialog falls back
     * to getActivity() when this is still null.
     */
    private var context: Activity? = null

    private var imageView: ImageView? = null
    private var signUpButton: RadioButton? = null
    private var noSignUpButton: RadioButton? = null
    private var haveCarButton: RadioButton? = null
    private var buyCarButton: RadioButton? = null
    private var skillButton: RadioButton? = null
    private var audioManager: AudioManager? = null

    /**
     * Mirrors the sign_rg selection and is false until "sign_up" is picked. It is also what the
     * close button reports to the listener.
     */
    private var isSignUpChecked = false
    private var closedByUser = false
    private var volumeMuted = false
    private var listener: PlanListener? = null

    /**
     * The window setup from VideoGuideHelper is applied on every start, before the base class
     * runs.
     */
    override fun onStart() {
        VideoGuideHelper.setupWindow(dialog)
        super.onStart()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        if (context == null) context = activity
        val dialog = Dialog(context, R.style.elrozo_full_screen_dialog)

        val contentView =
            View.inflate(context, R.layout.dialog_launch_guide_video, null)
        bindViews(contentView)

        // Width is the full display width in pixels, and the height fills the parent, matching the
        // full-screen dialog style.
        val widthPixels = CloseUtils.getDisplayMetrics().widthPixels
        val layoutParams = ViewGroup.LayoutParams(
            widthPixels,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        dialog.setContentView(contentView, layoutParams)
        return dialog
    }

    /**
     * Also logs the page-shown event, so this runs once per dialog creation.
     */
    private fun bindViews(contentView: View) {

        // 埋点
        ElrozoUtils.onEvent("首次进入流程-报名及目的选择页-展示")

        imageView = contentView.findViewById(R.id.audio)
        signUpButton = contentView.findViewById(R.id.sign_up)
        noSignUpButton = contentView.findViewById(R.id.no_sign_up)
        skillButton = contentView.findViewById(R.id.skill)
        haveCarButton = contentView.findViewById(R.id.have_car)
        buyCarButton = contentView.findViewById(R.id.buy_car)

        // closedByUser is set before the call, so the update argument is false: the not-signed-up
        // mark is stored but no stat event is logged.
        contentView.findViewById<View>(R.id.close).setOnClickListener {
            closedByUser = true
            applySignUpChoice(GuideConstants.NO_SIGN_UP, !closedByUser)
            listener?.onPlanConfirmed(closedByUser, isSignUpChecked)
            dismiss()
        }

        imageView?.setOnClickListener {
            // Uses 70% of the music stream's maximum, or 70% of 10 if there is no AudioManager
            // (that case changes nothing). For example, a maximum of 15 gives (0.7 * 15).toInt() =
            // 10.
            var value = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 10
            value = (0.7 * value).toInt()

            // volumeMuted starts false, so the first tap mutes the stream and shows the muted
            // icon, and the next tap restores 70%.
            if (volumeMuted) {
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_PLAY_SOUND)
                imageView?.setImageResource(R.drawable.jk_ic_quanweiyingdao_shengying)
            } else {
                imageView?.setImageResource(R.drawable.jk_ic_qwyd_shenyingwu)
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND)
            }

            volumeMuted = !volumeMuted
        }

        val planRadioGroup = contentView.findViewById<RadioGroup>(R.id.plan_rg)
        // Resets all three plan buttons to the white background, then highlights only the checked
        // one in blue before validating.
        planRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            skillButton?.setBackgroundResource(R.drawable.bg__round_corner_white_shape)
            haveCarButton?.setBackgroundResource(R.drawable.bg__round_corner_white_shape)
            buyCarButton?.setBackgroundResource(R.drawable.bg__round_corner_white_shape)
            when (checkedId) {
                R.id.skill -> skillButton?.setBackgroundResource(R.drawable.bg__round_corner_blue_shape)
                R.id.have_car -> haveCarButton?.setBackgroundResource(R.drawable.bg__round_corner_blue_shape)
                R.id.buy_car -> buyCarButton?.setBackgroundResource(R.drawable.bg__round_corner_blue_shape)
            }
            // 检查用户选择
            confirmSelection()
        }
        val signUpSignUpGroup = contentView.findViewById<RadioGroup>(R.id.sign_rg)
        // Both buttons go back to white text, and then the checked one turns blue. isSignUpChecked
        // follows the checked id.
        signUpSignUpGroup.setOnCheckedChangeListener { group, checkedId ->
            signUpButton?.setTextColor(Color.parseColor("#ffffff"))
            noSignUpButton?.setTextColor(Color.parseColor("#ffffff"))

            when (checkedId) {
                R.id.sign_up -> {
                    isSignUpChecked = true
                    signUpButton?.setTextColor(Color.parseColor("#1DACF9"))
                }
                R.id.no_sign_up -> {
                    isSignUpChecked = false
                    noSignUpButton?.setTextColor(Color.parseColor("#1DACF9"))
                }
            }
            confirmSelection()
        }

        // Fetched after the listeners are attached. The volume handler reads it only when tapped,
        // so by then it is set.
        audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    }

    /**
     * The order is: store the plan, apply the sign-up choice with logging enabled (closedByUser is
     * false on this path), notify the listener, then dismiss. The first pick in a fresh dialog
     * always fails validation, because the other group is still empty.
     */
    private fun confirmSelection() {
        if (validateSelection()) {
            val planChoice = getPlanChoice()
            savePlanChoice(planChoice)

            applySignUpChoice(getSignUpChoice(), !closedByUser)

            if (listener != null) {
                listener!!.onPlanConfirmed(closedByUser, isSignUpChecked)
            }
            dismiss()
        }
    }

    /**
     * The sign-up group is checked first. If neither group has a choice, only the sign-up prompt
     * is shown.
     */
    private fun validateSelection(): Boolean {
        if (GuideConstants.SIGN_NONE == getSignUpChoice()) {
            UiThreadUtils.toast("请选择报名情况")
            return false
        }
        if (GuideConstants.PLAN_NONE == getPlanChoice()) {
            UiThreadUtils.toast("请选择您的目标")
            return false
        }
        return true
    }

    /**
     * Only PLAN_BUY_CAR also marks the "plan_buy_car" event as done. A PLAN_NONE value would be
     * stored without any event, but validation keeps that value out of this method.
     */
    private fun savePlanChoice(planChoice: Int) {
        PurposeJupiterManager.getInstance().updatePurpose(planChoice)

        if (planChoice == GuideConstants.PLAN_HAVE_CAR) {
            ElrozoUtils.onEvent("首次进入流程-有车没本")
        } else if (GuideConstants.PLAN_BUY_CAR == planChoice) {
            ElrozoUtils.onEvent("首次进入流程-计划买车")
            ElrozoUtils.markEventDone("plan_buy_car")
        } else if (GuideConstants.PLAN_SKILL == planChoice) {
            ElrozoUtils.onEvent("首次进入流程-纯为拿本")
        }
    }

    /**
     * NO_SIGN_UP always stores the not-signed-up mark, and update only controls the stat event.
     * SIGN_UP stores nothing here and logs its two events only when update is true. SIGN_NONE does
     * nothing.
     */
    private fun applySignUpChoice(signUpChoice: Int, update: Boolean = false) {
        if (GuideConstants.NO_SIGN_UP == signUpChoice) {
            val myApplication = MyApplication.getInstance()
            myApplication.getAppModule().markNotSignedUp()
            if (update) {
                StatLogger.logEvent("evtetec201605", "首次进入驾考-未报考")
            }
        }

        if (signUpChoice == GuideConstants.SIGN_UP && update) {
            StatLogger.logEvent("evtetec201605", "首次进入驾考-已报考")
            StatLogger.logEvent("evtetec201605", "页面-绑定驾校-首次进入")
        }
    }

    /**
     * Checks the buttons in the order have car, buy car, skill and returns the first one checked.
     * It returns PLAN_NONE if none is checked or the views are not bound.
     */
    private fun getPlanChoice(): Int {
        var planChoice = GuideConstants.PLAN_NONE
        if (haveCarButton != null && haveCarButton!!.isChecked) {
            planChoice = GuideConstants.PLAN_HAVE_CAR
        } else if (buyCarButton != null && buyCarButton!!.isChecked) {
            planChoice = GuideConstants.PLAN_BUY_CAR
        } else if (skillButton != null && skillButton!!.isChecked) {
            planChoice = GuideConstants.PLAN_SKILL
        }
        return planChoice
    }

    /**
     * Returns SIGN_NONE until one of the two buttons is checked or when the views are not bound.
     */
    private fun getSignUpChoice(): Int {
        var signUpChoice = GuideConstants.SIGN_NONE
        if (noSignUpButton != null && noSignUpButton!!.isChecked) {
            signUpChoice = GuideConstants.NO_SIGN_UP
        } else if (signUpButton != null && signUpButton!!.isChecked) {
            signUpChoice = GuideConstants.SIGN_UP
        }
        return signUpChoice
    }

    interface PlanListener {
        /**
         * byUser is true only when the close button ended the dialog. isSignUp is the last sign-up
         * radio state.
         */
        fun onPlanConfirmed(byUser: Boolean, isSignUp: Boolean)
    }

    companion object {
        @JvmStatic
        fun show(
            activity: Activity?,
            fragmentManager: FragmentManager,
            listener: PlanListener
        ): PlanSelectDialog {
            // context and listener are assigned after DialogFragmentShower.show, so a listener set
            // here is notified only by later clicks. isCancelable false keeps the back key from
            // dismissing the dialog, so it ends only through close or a completed selection.
            val dialog = PlanSelectDialog()
            DialogFragmentShower.show(activity, dialog, fragmentManager)
            dialog.context = activity
            dialog.listener = listener
            dialog.isCancelable = false
            return dialog
        }
    }
}
