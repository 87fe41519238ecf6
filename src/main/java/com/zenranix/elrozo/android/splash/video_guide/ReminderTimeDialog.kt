/*
 * Runs a full-screen onboarding step that offers a daily reminder at a chosen time, with a default
 * of 20:00. Tapping the time row opens a 24-hour TimePickerDialog, which writes hour and a
 * zero-padded minute and updates the label. Submit calls ReminderHelper.submit with the activity
 * and then dismisses, while close sets closedByUser first. Both paths go through the overridden
 * dismiss. That method logs the chosen time unless the user closed the dialog, then notifies the
 * DismissListener.
 */
package com.zenranix.elrozo.android.splash.video_guide

import android.app.Activity
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.LogUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.StatisticsUtils
import java.util.Calendar
import java.util.HashMap
import app.dialog.manager.DialogFragmentShower

class ReminderTimeDialog : SafeDialogFragment() {

    private var context: Activity? = null
    private var listener: DismissListener? = null

    private var imageView: ImageView? = null
    private var timeView: TextView? = null

    private var closedByUser = false
    private var volumeMuted = false
    /**
     * The default reminder time is 20:00. The minute is kept as a two-character string so it can
     * go straight into the label and the stat value.
     */
    private var hour: Int = 20
    private var minute: String = "00"

    override fun onStart() {
        VideoGuideHelper.setupWindow(dialog)
        super.onStart()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (context == null) context = activity
        val dialog = Dialog(this.context, R.style.elrozo_full_screen_dialog)
        val contentView = View.inflate(context, R.layout.dialog_launch_guide_push, null)
        bindViews(contentView)
        val widthPixels = CloseUtils.getDisplayMetrics().widthPixels
        val layoutParams = ViewGroup.LayoutParams(widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.setContentView(contentView, layoutParams)
        return dialog
    }

    private fun bindViews(contentView: View) {
        imageView = contentView.findViewById(R.id.audio)
        timeView = contentView.findViewById(R.id.time)
        // Setting closedByUser before dismiss suppresses the reminder-time stat and makes the
        // listener receive true.
        contentView.findViewById<View>(R.id.close).setOnClickListener {
            closedByUser = true
            dismiss()
        }

        // Same toggle as the plan dialog: it mutes the music stream, or restores it to 70% of the
        // maximum volume (or of 10 when no AudioManager is available), and swaps the icon.
        imageView?.setOnClickListener {
            var value = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 10
            value = (0.7 * value).toInt()

            if (volumeMuted) {
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_PLAY_SOUND)
                imageView?.setImageResource(R.drawable.jk_ic_quanweiyingdao_shengying)
            } else {
                imageView?.setImageResource(R.drawable.jk_ic_qwyd_shenyingwu)
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND)
            }

            volumeMuted = !volumeMuted
        }

        // ReminderHelper.submit receives only the context, not the picked hour or minute.
        contentView.findViewById<View>(R.id.submit).setOnClickListener {
            ReminderHelper.submit(context)
            dismiss()
        }

        contentView.findViewById<View>(R.id.time_rl).setOnClickListener {
            showTimePicker()
        }

        audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    }

    /**
     * Every exit funnels through here. The stat value is "hour:minute" with the hour unpadded, for
     * example 8:05 or the untouched default 20:00.
     */
    override fun dismiss() {

        if (!closedByUser) {
            val map = HashMap<StatisticsUtils.StatisticsPropertyKey, String>()
            map[StatisticsUtils.StatisticsPropertyKey.STR1] = "$hour:$minute"
            StatisticsUtils.recordEventWithProperties("首次进入流程-每日提醒-提醒时间", map)
        }

        if (listener != null) {
            listener!!.onDismissed(closedByUser)
        }
        super.dismiss()
    }

    /**
     * Assigned at the end of bindViews and read only inside the volume click handler.
     */
    private var audioManager: AudioManager? = null

    private fun showTimePicker() {
        try {
            val calendar = Calendar.getInstance()
            // The picker opens at the current clock time in 24-hour mode, not at the stored hour
            // and minute. Any exception while building or showing it is only logged.
            val timePickerDialog = TimePickerDialog(
                    context,
                    TimePickerDialog.THEME_HOLO_LIGHT,
                    TimePickerDialog.OnTimeSetListener { view, h, minute ->
                        hour = h
                        this@ReminderTimeDialog.minute = minute.toString()

                        // Pads single-digit minutes, so 5 becomes "05" and the label reads, for
                        // example, 7:05.
                        if (minute < 10) {
                            this@ReminderTimeDialog.minute = "0$minute"
                        }
                        timeView?.text = "$h:${this@ReminderTimeDialog.minute}"
                        // The window setup is applied again after a time is picked, using this
                        // fragment's dialog.
                        VideoGuideHelper.setupWindow(dialog)
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
            timePickerDialog.show()
        } catch (e: Exception) {
            LogUtils.debugThrowable("zz", e)
        }
    }

    interface DismissListener {
        fun onDismissed(byUser: Boolean)
    }

    companion object {

        @JvmStatic
        fun show(activity: Activity?, fragmentManager: FragmentManager, listener: DismissListener): ReminderTimeDialog {
            val dialog = ReminderTimeDialog()

            DialogFragmentShower.show(activity, dialog, fragmentManager)
            dialog.context = activity
            dialog.listener = listener
            dialog.isCancelable = false

            // 埋点
            ElrozoUtils.onEvent("首次进入流程-每日提醒-展示")

            return dialog
        }
    }
}
