/*
 * Shows a non-cancelable dialog asking whether the user already has a car, sending each answer to
 * a URL from string resources and logging an analytics event tagged with the caller's source.
 * show() sets the source before displaying and records that the exam dialog was shown;
 * onCreateDialog inflates the layout and bindViews wires the close button and the two answer
 * buttons.
 */
package app.zalvinix

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CloseUtils

import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.utils.ElrozoUtils

import navigation.UrlRouter
import app.dialog.manager.DialogFragmentShower

import jiakaokeyi.app.good.R

class CarPurchaseGuideDialog : SafeDialogFragment() {

    private var contentView: View? = null
    /**
     * Prefix for both event names; it stays empty unless set, as show() does before displaying the
     * dialog.
     */
    var source = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.elrozo__dialog)
        contentView = View.inflate(context, R.layout.dialog_zalvinix_guide, null)
        bindViews(contentView!!)
        // Width is pinned to the display's pixel width at creation; onConfigurationChanged updates
        // it after rotation.
        dialog.setContentView(contentView, ViewGroup.LayoutParams(CloseUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT))
        return dialog
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val layoutParams = contentView?.layoutParams
        val windowManager = CallalinConfig.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = windowManager.defaultDisplay.width
        if (layoutParams != null) {
            layoutParams.width = width
        }
        // Reassigning the params makes the view request a new layout with the new width.
        contentView?.layoutParams = layoutParams
    }

    private fun bindViews(view: View) {
        val withCar = view.findViewById(R.id.zalvinix_dialog_with_car) as TextView
        val withoutCar = view.findViewById(R.id.zalvinix_dialog_without_car) as TextView
        view.findViewById<View>(R.id.zalvinix_dialog_close)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dismiss()
                    }
                })

        withCar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each answer logs its event, navigates, then closes the dialog, so it does not
                // remain open behind the opened page.
                ElrozoUtils.onEvent("$source-买车引流弹窗-有车")
                UrlRouter.navigate(CallalinConfig.getContext().getString(R.string.zalvinix_perlian_url))
                dismiss()
            }
        })

        withoutCar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ElrozoUtils.onEvent("$source-买车引流弹窗-没车")
                UrlRouter.navigate(CallalinConfig.getContext().getString(R.string.zalvinix_select_car_url))
                dismiss()
            }
        })
    }

    companion object {
        @JvmStatic
        fun show(context: Context?, fragmentManager: FragmentManager, source: String) {
            val dialog = CarPurchaseGuideDialog()
            dialog.source = source
            DialogFragmentShower.show(context, dialog, fragmentManager)
            // Back and outside taps are ignored; the close button or one of the two answers
            // dismisses it.
            dialog.isCancelable = false
            ZalvinixResultDialogManager.markExamDialogShown()
        }
    }
}
