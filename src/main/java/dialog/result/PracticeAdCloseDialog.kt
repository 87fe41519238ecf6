/*
 * Shows a two-button dialog about closing an ad on the practice page. show() sets a no-title style
 * and makes the dialog non-cancelable. It stores the ad id in the arguments and the two callbacks
 * in fields, then passes the fragment to DialogFragmentShower. Each button runs its own callback
 * and logs an event that includes the ad id, then dismisses with state loss allowed.
 */
package dialog.result

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.Callback
import com.zenranix.elrozo.android.utils.ElrozoUtils
import jiakaokeyi.app.good.R
import app.dialog.manager.DialogFragmentShower

/**
 * 做题页关广告弹窗
 */
class PracticeAdCloseDialog : DialogFragment() {
    /**
     * The callbacks live only in fields, so a fragment recreated from saved state has null
     * callbacks and its buttons only close it; adId is kept in the arguments and survives.
     */
    private var cancelCallback: Callback<Unit>? = null
    private var confirmCallback: Callback<Unit>? = null
    /**
     * Read from the arguments on each access; it is 0 when no arguments were set.
     */
    private val adId: Int
        get() = arguments?.getInt(KEY_AD_ID) ?: 0

    companion object {
        private const val KEY_AD_ID = "ad_id"

        fun show(
            context: Context?,
            fragmentManager: FragmentManager,
            adId: Int,
            cancel: Callback<Unit>,
            confirm: Callback<Unit>
        ) {
            PracticeAdCloseDialog().apply {
                // DialogFragment only applies setStyle before the dialog is created, which is why
                // this happens here, ahead of show.
                setStyle(DialogFragment.STYLE_NO_TITLE, R.style.elrozo__dialog)
                isCancelable = false

                setAdId(adId)
                setCancelCallback(cancel)
                setConfirmCallback(confirm)
            }.also {
                DialogFragmentShower.show(context, it, fragmentManager)
            }
        }
    }


    private fun setCancelCallback(cancel: Callback<Unit>?) {
        cancelCallback = cancel
    }

    private fun setConfirmCallback(confirm: Callback<Unit>?) {
        confirmCallback = confirm
    }

    private fun setAdId(id: Int) {
        // The whole arguments bundle is replaced. It is set before showing, because a fragment's
        // arguments cannot be changed once its state has been saved.
        arguments = Bundle().apply { putInt(KEY_AD_ID, id) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.close_dialog_dialog, container, false)
        view.apply {
            findViewById<View>(R.id.cancel_btn).apply {
                setOnClickListener {
                    // The caller's callback runs first, then the event is logged and the dialog is
                    // dismissed.
                    cancelCallback?.invoke()
                    // With adId 12, the event name becomes "做题页_12关广告弹窗_残忍关闭".
                    val mobEvent = String.format("做题页_%d关广告弹窗_残忍关闭", adId)
                    ElrozoUtils.onEvent(mobEvent)
                    // Allowing state loss keeps a click that comes after the activity has saved
                    // its state from throwing.
                    dismissAllowingStateLoss()
                }
            }

            findViewById<View>(R.id.ok_btn).apply {
                setOnClickListener {
                    confirmCallback?.invoke()
                    val mobEvent = String.format("做题页_%d关广告弹窗_去看看", adId)
                    ElrozoUtils.onEvent(mobEvent)
                    dismissAllowingStateLoss()
                }
            }
        }

        return view
    }
}
