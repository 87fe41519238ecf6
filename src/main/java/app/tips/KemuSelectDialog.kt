/*
 * A full-screen dialog asks the user to pick one of five subject states and stores the choice
 * through KemuStyleManager. The launch method builds the dialog, makes it non-cancelable and hands
 * it to DialogFragmentShower. onCreate records the open time and wires five mask views. Each mask
 * writes its style only when it differs from the current one, logs an event and dismisses. dismiss
 * is overridden so that every close reports how long the page was shown.
 */
package app.tips

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import cn.callalin.android.synchronization.style.KemuStyle

import com.zenranix.elrozo.android.utils.ElrozoUtils

import jiakaokeyi.app.good.R

import app.promo.KemuDialogHelper

import prefs.KemuStyleManager

import app.dialog.manager.DialogFragmentShower

class KemuSelectDialog(
        context: Context?
) : Dialog(context, R.style.core__full_screen_dialog) {
    companion object {

        fun launch(context: Context?) {
            val dialog = KemuSelectDialog(context)
            // With cancel disabled, back presses and outside touches cannot close the dialog, so
            // it only closes through a mask tap or a direct dismiss call.
            dialog.setCancelable(false)
            DialogFragmentShower.showDialog2(context, dialog)
        }
    }

    /**
     * This is set in onCreate and read in dismiss to compute the shown time in milliseconds.
     */
    private var startTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        setContentView(R.layout.elrozo__user_select_kemu)

        findViewById<View>(R.id.first_mask).setOnClickListener {
            // The style is compared first so changeKemuStyle is skipped when nothing changes. For
            // example, tapping the first mask while already on KEMU_1 only logs and closes.
            if (KemuStyle.KEMU_1 != KemuStyleManager.getInstance().getKemuStyle()) {
                KemuStyleManager.getInstance().changeKemuStyle(KemuStyle.KEMU_1)
            }
            ElrozoUtils.onEvent("科目状态选择页-科目一")
            dismiss()
        }
        findViewById<View>(R.id.second_mask).setOnClickListener {
            if (KemuStyle.KEMU_2 != KemuStyleManager.getInstance().getKemuStyle()) {
                KemuStyleManager.getInstance().changeKemuStyle(KemuStyle.KEMU_2)
            }
            ElrozoUtils.onEvent("科目状态选择页-科目二")
            dismiss()
        }
        findViewById<View>(R.id.third_mask).setOnClickListener {
            if (KemuStyle.KEMU_3 != KemuStyleManager.getInstance().getKemuStyle()) {
                KemuStyleManager.getInstance().changeKemuStyle(KemuStyle.KEMU_3)
            }
            ElrozoUtils.onEvent("科目状态选择页-科目三")
            dismiss()
        }
        findViewById<View>(R.id.fourth_mask).setOnClickListener {
            if (KemuStyle.KEMU_4 != KemuStyleManager.getInstance().getKemuStyle()) {
                KemuStyleManager.getInstance().changeKemuStyle(KemuStyle.KEMU_4)
            }
            ElrozoUtils.onEvent("科目状态选择页-科目四")
            dismiss()
        }
        findViewById<View>(R.id.fifth_mask).setOnClickListener {
            if (KemuStyle.KEMU_5 != KemuStyleManager.getInstance().getKemuStyle()) {
                KemuStyleManager.getInstance().changeKemuStyle(KemuStyle.KEMU_5)
            }
            // Only the fifth option also resets the stored selection through KemuDialogHelper, and
            // it does so after any style change.
            KemuDialogHelper.resetKemuSelection()
            ElrozoUtils.onEvent("科目状态选择页-已拿本")
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The duration runs from onCreate to this call. For example, opening at 10,000 ms and
        // closing at 13,500 ms records 3,500.
        ElrozoUtils.recordPageDuration("科目状态选择页-展示", System.currentTimeMillis() - startTime)
    }
}
