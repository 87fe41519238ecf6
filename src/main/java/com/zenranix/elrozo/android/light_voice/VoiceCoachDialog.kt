/*
 * Shows a full-width dialog listing coaches, with one item view and presenter per row.
 * createAndShow takes the list and shows the dialog, and onCreateDialog builds the views from that
 * list. Once the activity is created, a broadcast receiver is registered so a coach-choice
 * broadcast can close the dialog. Every dismissal unregisters the receiver, tells the listener
 * whether the broadcast caused it, and logs a close event.
 */
package com.zenranix.elrozo.android.light_voice

import recycler.BaseRecyclerAdapter
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.light_voice.model.CoachModel
import com.zenranix.elrozo.android.light_voice.view.DialogVoiceCoahItemView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import beltanix.CoachPresenter

class VoiceCoachDialog : SafeDialogFragment() {

    interface DismissListener {
        /**
         * closedByBroadcast is true only when CloseReceiver triggered the dismissal.
         */
        fun onDismissed(closedByBroadcast: Boolean)
    }

    var dismissListener: DismissListener? = null

    companion object {
        @JvmStatic
        fun createAndShow(fragmentManager: FragmentManager, realCoachList: MutableList<CoachModel>): VoiceCoachDialog {
            // The list is assigned before show so it is in place when onCreateDialog builds the
            // adapter.
            val voiceCoachDialog = VoiceCoachDialog()
            voiceCoachDialog.coachList = realCoachList
            voiceCoachDialog.show(fragmentManager, null)
            return voiceCoachDialog
        }
    }

    private val closeReceiver = CloseReceiver()
    /**
     * A dialog created without createAndShow shows this empty list.
     */
    private var coachList = mutableListOf<CoachModel>()

    /**
     * Set only by CloseReceiver, just before it dismisses, and read in onDismiss.
     */
    private var closedByBroadcast = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.elrozo__dialog)
        val view = View.inflate(context, R.layout.dialog_voice_coach_list, null)
        setupViews(view)
        // Width is the display width in pixels, so the dialog spans the screen regardless of the
        // style's window size.
        dialog.setContentView(view, ViewGroup.LayoutParams(CloseUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT))
        return dialog
    }

    private fun setupViews(view: View?) {
        view?.findViewById<View>(R.id.coach_dialog_close)?.setOnClickListener {
            dismiss()
        }

        // This local RecyclerView shadows the field of the same name, which is why the data is
        // read through this.coachList.
        val coachList = view?.findViewById<RecyclerView>(R.id.coach_dialog_list)
        coachList?.layoutManager = LinearLayoutManager(context)

        val adapter = CoachAdapter()
        adapter.setData(this.coachList)
        coachList?.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registerCloseReceiver()
    }

    private fun registerCloseReceiver() {
        // The receiver is registered on the CallalinConfig context. onDismiss must unregister from
        // that same context.
        CallalinConfig.getContext().registerReceiver(closeReceiver, IntentFilter(CoachVoiceStore.coachChoiceClickAction))
    }

    /**
     * Every close path runs through here, including the close button, the broadcast and other
     * dismissals. It expects closeReceiver to have been registered in onActivityCreated, because
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        CallalinConfig.getContext().unregisterReceiver(closeReceiver)
        dismissListener?.onDismissed(closedByBroadcast)
        ElrozoUtils.onEvent("教练灯光语音定制页-关闭")
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    fun registerDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }

    /**
     * Each row pairs a DialogVoiceCoahItemView with a CoachPresenter. The cast in createPresenter
     * relies on createView returning that type.
     */
    private inner class CoachAdapter : BaseRecyclerAdapter<CoachModel>() {
        override fun createView(parent: ViewGroup?, viewType: Int): MvpView {
            return DialogVoiceCoahItemView.inflate(parent)
        }

        override fun createPresenter(itemView: MvpView?, viewType: Int): MvpPresenter<*, *> {
            return CoachPresenter(itemView as DialogVoiceCoahItemView)
        }
    }

    private inner class CloseReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // closedByBroadcast is set before dismiss() so that onDismiss reports true to the
            // listener.
            if (intent?.action == CoachVoiceStore.coachChoiceClickAction) {
                closedByBroadcast = true
                dismiss()
            }
        }

    }

}
