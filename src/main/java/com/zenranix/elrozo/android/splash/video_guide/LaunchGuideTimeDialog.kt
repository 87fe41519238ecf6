/*
 * Full-screen, non-cancelable onboarding dialog that asks for the user's gender and how many days
 * remain until the exam, with a button that switches media volume. newInstance shows the fragment
 * and then attaches the activity and the ResultListener2. onCreateDialog inflates the layout, and
 * bindViews wires every click, check and slider listener. Submitting saves the gender and the
 * slider's time, reports closed (false unless close was tapped) and dismisses. The close button
 * reports true and dismisses without saving. The listeners share the closed and soundOn flags and
 * the lazily fetched AudioManager.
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
import android.widget.TextView

import cn.callalin.android.account.api.data.Gender
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.UiThreadUtils

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.splash.video_guide.view.SlideProgressView
import com.zenranix.elrozo.android.utils.ElrozoUtils

import app.purpose.ExamTimeJupiterManager
import prefs.UserGenderManager
import app.dialog.manager.DialogFragmentShower

/**
 * Holds view references filled by bindViews, so they stay null until onCreateDialog has run.
 */
class LaunchGuideTimeDialog : SafeDialogFragment() {

    private var imageView: ImageView? = null
    private var manRadio: RadioButton? = null
    private var womanRadio: RadioButton? = null
    private var timeView: TextView? = null
    private var slideProgress: SlideProgressView? = null
    private var descTime: TextView? = null
    private var audioManager: AudioManager? = null

    /**
     * Set only by the close button and passed to the listener, so the caller can tell closing
     * apart from submitting.
     */
    private var closed: Boolean = false
    /**
     * Starts false and flips after each audio tap, so the first tap mutes the music stream and the
     * next tap restores it.
     */
    private var soundOn: Boolean = false
    private var context: Activity? = null
    private var listener: ResultListener2? = null

    override fun onStart() {
        // The window helper gets the dialog built in onCreateDialog before the base class finishes
        // starting it.
        VideoGuideHelper.setupWindow(dialog)
        super.onStart()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // newInstance sets context only after asking for the dialog to be shown, so this falls
        // back to the host activity if it is still null.
        if (context == null) context = activity
        val dialog = Dialog(context, R.style.elrozo_full_screen_dialog)

        val view = View.inflate(context, R.layout.dialog_launch_guide_time, null)
        bindViews(view)
        // Width is the full display width in pixels and height matches the parent.
        dialog.setContentView(view, ViewGroup.LayoutParams(CloseUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT))

        return dialog
    }

    private fun bindViews(view: View) {

        ElrozoUtils.onEvent("首次进入流程-考试时间男女选择页-展示")
        imageView = view.findViewById(R.id.audio) as ImageView
        manRadio = view.findViewById(R.id.man) as RadioButton
        womanRadio = view.findViewById(R.id.woman) as RadioButton
        timeView = view.findViewById(R.id.time) as TextView
        slideProgress = view.findViewById(R.id.slide_view) as SlideProgressView
        descTime = view.findViewById(R.id.desc_time) as TextView

        view.findViewById<View>(R.id.close).setOnClickListener {
            closed = true
            listener?.onResult(closed)
            dismiss()
        }

        imageView?.setOnClickListener {
            // Falls back to 10 when no AudioManager was obtained. The restore volume is 70% of the
            // maximum, truncated: a maximum of 15 gives 10.
            val mediaMax = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 10
            val mediaVolume = (mediaMax * 0.7).toInt()
            if (soundOn) {
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, mediaVolume, AudioManager.FLAG_PLAY_SOUND)
                imageView?.setImageResource(R.drawable.jk_ic_quanweiyingdao_shengying)
            } else {
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND)
                imageView?.setImageResource(R.drawable.jk_ic_qwyd_shenyingwu)
            }
            soundOn = !soundOn
        }

        val signRg = view.findViewById<RadioGroup>(R.id.sign_rg)

        // i is the id of the checked button. Both labels are reset to white first, so only the
        // checked one keeps the highlight colour.
        signRg.setOnCheckedChangeListener { _, i ->
            manRadio?.setTextColor(Color.parseColor("#ffffff"))
            womanRadio?.setTextColor(Color.parseColor("#ffffff"))
            when (i) {
                R.id.man -> manRadio?.setTextColor(Color.parseColor("#1DACF9"))
                R.id.woman -> womanRadio?.setTextColor(Color.parseColor("#1DACF9"))
            }
        }


        view.findViewById<View>(R.id.submit).setOnClickListener { commitChoice() }

        slideProgress?.setOnChangeListener(object : SlideProgressView.OnChangeListener {
            override fun onChange(position: Int) {
                // The label shows the slider's current time value, not the raw position.
                timeView?.text = "当前选择:  距离考试 ${slideProgress?.getCurrentTime()} 天"

                // Positions 0–2 show one daily-minimum hint, and position 3 and above show the
                // other.
                if (position < 3) {
                    descTime?.text = "至少30分钟/天"
                } else {
                    descTime?.text = "至少20分钟/天"
                }
            }
        })

        // Fetched after the audio listener is attached. This is fine because the listener only
        // reads it when tapped.
        audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

        timeView?.text = "当前选择:  距离考试 5-7 天"

    }

    /**
     * Female is checked before male. Null means neither radio button is checked.
     */
    private fun selectedGender(): Gender? {
       return when {
            womanRadio?.isChecked == true -> {
                Gender.Female
            }
            manRadio?.isChecked == true -> {
                Gender.Male
            }
            else -> null
        }
    }

    /**
     * A null gender saves nothing and logs nothing.
     */
    private fun saveGender(gender: Gender?) {
        if (Gender.Male == gender) {
            UserGenderManager.saveGender(Gender.Male)
            ElrozoUtils.onEvent("首次进入流程-选择男女-男")
        } else if (Gender.Female == gender) {
            UserGenderManager.saveGender(Gender.Female)
            ElrozoUtils.onEvent("首次进入流程-选择男女-女")
        }
    }

    private fun commitChoice() {
        // Without a gender the dialog stays open and a toast asks for one. The exam time is only
        // saved together with the gender.
        if (selectedGender() != null) {
            saveGender(selectedGender())
            ExamTimeJupiterManager.getInstance().updateExamTime(slideProgress?.getCurrentTime())
            listener?.onResult(closed)
            dismiss()
        } else {
            UiThreadUtils.toast("请选择您的性别")
        }
    }

    interface ResultListener2 {
        fun onResult(closed: Boolean)
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Activity?, fragmentManager: FragmentManager, listener: ResultListener2): LaunchGuideTimeDialog {
            val dialog = LaunchGuideTimeDialog()
            DialogFragmentShower.show(context, dialog, fragmentManager)
            dialog.context = context
            dialog.listener = listener
            dialog.isCancelable = false
            return dialog
        }
    }
}
