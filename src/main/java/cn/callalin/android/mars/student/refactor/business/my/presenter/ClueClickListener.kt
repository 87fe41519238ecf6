/*
 * Handles the bind dialog's recommend click by dismissing the dialog it holds, then starting an
 * inquiry from the current activity with a fixed source tag.
 */
package cn.callalin.android.mars.student.refactor.business.my.presenter

import android.view.View
import app.booking.InquiryLauncher
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.refactor.business.my.BindEvreLorFragment

internal class ClueClickListener(private val dialog: BindEvreLorFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        InquiryLauncher().startInquiry(CallalinConfig.getCurrentActivity(), "mypage-jump-clue")
    }
}
