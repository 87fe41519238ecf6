/*
 * Shows a dialog that asks the user whether the local data or the cloud data wins, built from a
 * SyncDeviceChangeData. The show factory puts the last sync platform, the time and two callbacks
 * on a new instance and then shows it. onActivityCreated later reads those fields into the labels
 * and wires the two buttons. Each button runs its callback, dismisses the dialog and records an
 * event.
 */
package app.syncdialog

import callback.Callback
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.ParseUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.synchronization.data.SyncDeviceChangeData
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.utils.ElrozoUtils
import jiakaokeyi.app.good.R

class SyncMergeDialog : SafeDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.elrozo__dialog_sync_merge_select, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Logged each time the fragment's activity is created, which includes again after a
        // rotation of the retained instance.
        ElrozoUtils.onEvent("同步数据页-触发弹窗")

        view?.findViewById<TextView>(R.id.sync_from)?.apply {
            text = if (StringUtils.isEmpty(from)) "上次同步来源：未知" else "上次同步来源：$from"
        }

        view?.findViewById<TextView>(R.id.sync_time)?.apply {
            // An empty time falls back to the current clock. Otherwise the stored string is parsed
            // to a long and formatted as milliseconds.
            text = if (StringUtils.isEmpty(time)) {
                "同步时间：" + DateUtils.format(System.currentTimeMillis())
            } else {
                "同步时间：" + DateUtils.format(ParseUtils.toLong(time))
            }
        }

        view?.findViewById<TextView>(R.id.btn_left)?.apply {
            setOnClickListener {
                // A null callback still dismisses and logs.
                onLocalSelected?.invoke()
                dismiss()
                ElrozoUtils.onEvent("同步数据页-以本地为准")
            }
        }

        view?.findViewById<TextView>(R.id.btn_right)?.apply {
            setOnClickListener {
                onCloudSelected?.invoke()
                dismiss()
                ElrozoUtils.onEvent("同步数据页-以云端为准")
            }
        }
    }

    override fun onDestroyView() {
        // The kept dialog's old window closes here; without its dismiss message it does not take
        // the dialog away again once the new screen shows it.
        dialog?.setDismissMessage(null)
        super.onDestroyView()
    }

    /**
     * Filled only by show. Empty values make the labels fall back to an unknown source or the
     * current time.
     */
    private var from: String = ""
    private var time: String = ""
    private var onLocalSelected: Callback<Unit>? = null
    private var onCloudSelected: Callback<Unit>? = null

    companion object {
        @JvmStatic
        fun show(fm: FragmentManager,
                 syncDeviceChangeData: SyncDeviceChangeData,
                 onLocalSelected: Callback<Unit>? = null,
                 onCloudSelected: Callback<Unit>? = null) {
            SyncMergeDialog().apply {
                // No title bar. With isCancelable false, back presses and outside taps do not
                // close it, so the user has to pick a side.
                setStyle(STYLE_NO_TITLE, R.style.elrozo__dialog)
                isCancelable = false
                // Kept across a rotation, so the data and callbacks set here still reach the buttons.
                retainInstance = true

                if (StringUtils.isNotEmpty(syncDeviceChangeData.lastSyncPlatform)) {
                    from = syncDeviceChangeData.lastSyncPlatform
                }
                if (StringUtils.isNotEmpty(syncDeviceChangeData.lastSyncTime)) {
                    time = syncDeviceChangeData.lastSyncTime
                }
                this.onLocalSelected = onLocalSelected
                this.onCloudSelected = onCloudSelected
            }.show(fm, null)
        }
    }
}
