/*
 * Shows the share web page as a non-cancelable dialog and reacts to what the page reports. The
 * ShareWebFragment is created when the dialog object is constructed. It is placed into the
 * dialog's container as a child fragment once the activity exists. A load failure or a close call
 * dismisses the dialog, and a share success first marks the dialog as shown. A force-exit call
 * opens a confirmation alert whose give-up button leaves practice.
 */
package dialog.result

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.finish.ShareWebFragment
import app.finish.createShareFragment
import cn.callalin.android.core.utils.UiThreadUtils
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeDifficultManager
import com.zenranix.elrozo.android.utils.ElrozoUtils
import jiakaokeyi.app.good.R
import prefs.KemuStyleManager

class DifficultShareDialog : SafeDialogFragment() {
    companion object Launcher {
        /**
         * Uses a no-title style and cannot be cancelled by the user, so closing is left to the
         * dismiss calls in this class; no tag is given.
         */
        fun show(fragmentManager: FragmentManager) {
            val dialog = DifficultShareDialog().apply {
                setStyle(STYLE_NO_TITLE, R.style.elrozo__dialog)
                setCancelable(false)
            }
            dialog.show(fragmentManager, null)
        }
    }

    private var shareFragment: ShareWebFragment? = null

    init {
        // Runs in the constructor, before any lifecycle method, including when the system
        // recreates the dialog through its no-arg constructor.
        initShareFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.practice_difficult_share_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // If there is no share fragment, the dialog dismisses itself and returns.
        val fragment: Fragment = shareFragment ?: return dismiss()

        // Replaces the content of frame_container from the layout inflated in onCreateView. It
        // then logs a show event named with the subject from kemuStyleForDB.
        childFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
        ElrozoUtils.onEvent("${KemuStyleManager.getInstance().kemuStyleForDB.getKemuName()}-难题攻克-弹窗展示次数")
    }

    private fun initShareFragment() {
        shareFragment = createShareFragment(object : ShareWebFragment.LoadListener {
            override fun onLoadResult(success: Boolean) {
                // Only a failed load closes the dialog; a successful load leaves it open.
                if (!success) {
                    dismiss()
                }
            }
        }).apply {
            this.actionListener = object : ShareWebFragment.ShareActionListener {
                override fun onForceExitPractice() {
                    showExitDialog()
                }

                override fun onCloseDialog() {
                    dismiss()
                }

                override fun onShareSuccess() {
                    // The mark is set before dismissing, both for a share success and for the
                    // page's never-show call.
                    PracticeDifficultManager.markDialogShown()
                    dismiss()
                }
            }
        }
    }

    private fun showExitDialog() {
        val act = activity
        // Skips when the fragment has no activity or the activity is finishing. Otherwise the
        // alert is built on the main thread, posted there when this is called from another thread.
        if (act != null && !act.isFinishing) {
            if (!UiThreadUtils.isMainThread()) {
                UiThreadUtils.post {
                    showExitConfirm(act)
                }
            } else {
                showExitConfirm(act)
            }
        }
    }

    private fun showExitConfirm(act: FragmentActivity) {
        createAlertDialog(act,
                "温馨提示",
                "窗口关闭后，将退出答题模式,确定关闭放弃答题?",
                "放弃答题",
                "继续解锁答题",
                DialogInterface.OnClickListener { di, i ->
                    PracticeDifficultManager.setForceShow(true)
                    // The flag is set first, then the fragment's activity, read at click time and
                    // possibly null, gets a back press before this dialog dismisses and the event
                    // is logged.
                    activity?.onBackPressed()
                    dismiss()
                    ElrozoUtils.onEvent("${KemuStyleManager.getInstance().kemuStyle.getKemuName()}-难题攻克-关闭对话框-点击放弃")
                },
                ContinueClickListener)
    }

    /**
     * Builds, shows and returns a non-cancelable two-button alert. In showExitConfirm the negative
     * button gives up and the positive button continues.
     */
    private fun createAlertDialog(activity: Activity,
                                  title: String, message: String,
                                  negativeText: String, positiveText: String,
                                  negativeListener: DialogInterface.OnClickListener,
                                  positiveListener: DialogInterface.OnClickListener): AlertDialog {
        val builder = AlertDialog.Builder(activity)
        // At this point alertDialog is still the builder; create on the following lines builds the
        // real dialog.
        val alertDialog = builder.setTitle(title).setMessage(message)
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton(positiveText, positiveListener)
        alertDialog.setNegativeButton(negativeText, negativeListener)
        val dialog = alertDialog.create()
        dialog.show()
        return dialog
    }
}
