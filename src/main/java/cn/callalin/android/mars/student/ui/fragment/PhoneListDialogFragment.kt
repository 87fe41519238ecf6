/*
 * Shows a bottom-anchored dialog listing phone numbers. newInstance stores the list in the
 * arguments bundle, and onCreate reads it back into phoneList. onCreateDialog inflates the layout,
 * and renderPhones then adds one row per number through addPhoneItem. Tapping a row passes its
 * number to phoneClickListener, and tapping the background dismisses the dialog.
 * phoneClickListener is a plain property, so each caller has to set it on the instance.
 */
package cn.callalin.android.mars.student.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.student.refactor.common.utils.cast
import jiakaokeyi.app.good.R

class PhoneListDialogFragment : DialogFragment() {

    var phoneClickListener: ((String)->Unit)? = null
    private var phoneList: ArrayList<String>? = null

    companion object Factory {
        /**
         * Both newInstance and onCreate read this key at call time, so they must see the same
         * value for the list to come through.
         */
        var ArgKey = "callModel"

        fun newInstance(phoneList: ArrayList<String>): PhoneListDialogFragment {
            return PhoneListDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ArgKey, phoneList)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the key is absent, phoneList stays null and the dialog shows no rows.
            this.phoneList = it.getSerializable(Factory.ArgKey).cast<ArrayList<String>?>()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context, the platform's default dialog is returned, without this layout or any
        // rows.
        context?.let { context ->
            val dialog = Dialog(context, R.style.core__dialog)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_fragment_phone, null) as RelativeLayout

            dialog.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            dialog.window?.let {
                val params = it.attributes

                // Pins the window to the bottom of the screen and sizes it to its content width.
                params.gravity = Gravity.BOTTOM
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT

                it.attributes = params
            }

            // Clicks on the root layout that no phone row consumes dismiss the dialog.
            view.setOnClickListener {
                dismiss()
            }

            renderPhones(view)
            return dialog
        }

        return super.onCreateDialog(savedInstanceState)
    }

    private fun renderPhones(view: RelativeLayout) {
        val phoneLy = view.findViewById<LinearLayout>(R.id.phone_list)

        phoneList?.forEachIndexed { index, phone ->
            addPhoneItem(phoneLy, index)
        }
    }

    private fun addPhoneItem(layout: LinearLayout, index: Int) {
        // Each row looks up its number again by index. The last row hides its divider; with 3
        // numbers, that is index 2 = size - 1.
        val phone = phoneList?.get(index) ?: return
        val item = LayoutInflateUtils.inflate<View>(layout, R.layout.school_detail_phone_item)
        (item.findViewById<View>(R.id.number) as TextView).text = phone

        if (index == phoneList?.size?.minus(1)) {
            item.findViewById<View>(R.id.divider).visibility = View.GONE
        }

        // A row click only forwards the number; the dialog stays open unless the listener closes
        // it.
        item.setOnClickListener(PhoneItemClickListener(phone, this, index, layout))

        layout.addView(item)
    }

    private class PhoneItemClickListener(val phone: String, val fragment: PhoneListDialogFragment, val position: Int, val container: LinearLayout) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.phoneClickListener?.invoke(phone)
        }
    }
}
