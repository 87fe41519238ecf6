/*
 * Shows a full-screen, title-less dialog that lists car types from the list handed to newInstance,
 * and closes it when a list item is clicked. newInstance keeps the list on the instance, and
 * onActivityCreated later puts it into a DriveSelectCarAdapter on the layout's ListView. The
 * lifecycle callbacks share two flags: showing drives isShowing, and cancelled lets
 * dismissCallback run once per close, whether the dialog was cancelled or dismissed.
 */
package com.zenranix.elrozo.android.base_drive.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.base_drive.model.BaseDriveCarType
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import app.comment.DriveSelectCarAdapter

class CarTypeDialog: SafeDialogFragment() {

    private var dataLists: List<BaseDriveCarType>? =  null
    /**
     * Set only after the ListView is found in onActivityCreated, and cleared by onDismiss or
     * onCancel.
     */
    private var showing = false
    /**
     * Marks a close that started as a cancel, so the onDismiss that follows skips the callback;
     * onDismiss then resets it for the next showing.
     */
    private var cancelled = false
    var dismissCallback: (() -> Unit)? = null

    fun isShowing() = showing

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touches outside the dialog leave it open, so it closes only by cancel or by an item
        // click.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_base_drive_select_car, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Either early return skips all list setup and leaves showing false.
        val root = view ?: return
        val listView = root.findViewById<ListView>(R.id.list) ?: return
        showing = true

        val adapter = DriveSelectCarAdapter()
        listView.adapter = adapter
        adapter.setData(dataLists)
        // An item click closes through dismiss, which reaches onDismiss and fires dismissCallback
        // there.
        adapter.clickListener = {
            dismiss()
        }
        dataLists?.let { adapter.setData(it) }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        if (!cancelled) dismissCallback?.invoke()
        cancelled = false
        showing = false
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        // A cancel is normally followed by onDismiss, which skips the callback after a cancel.
        cancelled = true
        dismissCallback?.invoke()
        showing = false
    }

    companion object {
        fun newInstance(dataLists: List<BaseDriveCarType>): CarTypeDialog {
            val dialog = CarTypeDialog()
            dialog.setStyle(android.support.v4.app.DialogFragment.STYLE_NO_TITLE, R.style.elrozo_full_screen_dialog)
            dialog.dataLists = dataLists
            return dialog
        }
    }
}
