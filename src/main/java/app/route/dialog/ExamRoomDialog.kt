/*
 * Shows a full-width wheel picker of exam place names and announces the confirmed place to the app
 * through a local broadcast. show() sets the place list on the fragment before showing it, and
 * onActivityCreated builds the wheel from that list and wires both buttons. The wheel reports
 * indexes shifted by initialOffset, which the confirm handler removes before it looks up the
 * place.
 */
package app.route.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CloseUtils
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.paid_video.model.ExamPlaceModel
import com.zenranix.elrozo.android.paid_video.view.ExamRoomWheelView
import java.io.Serializable
import jiakaokeyi.app.good.R

class ExamRoomDialog : SafeDialogFragment() {

    /**
     * Number of wheel slots before the first real item. The wheel is given this offset, and the
     * indexes it reports include it.
     */
    private val initialOffset = 2
    private var placeList: List<ExamPlaceModel>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_select_exam_room, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = view
        if (view == null) {
            dismiss()
            return
        }
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
        // Starting at the offset means that confirming without scrolling selects the first place.
        var selectedIndex = initialOffset
        val lp = view.layoutParams
        lp.width = CloseUtils.getDisplayMetrics().widthPixels
        view.layoutParams = lp
        val wvList = view.findViewById<ExamRoomWheelView>(R.id.list)
        wvList.offset = initialOffset
        val items = ArrayList<String>()
        // A null list leaves the wheel empty. Null names become empty strings, so wheel positions
        // stay aligned with placeList.
        placeList?.run {
            for (model in this) {
                items.add(model.name ?: "")
            }
        }
        wvList.items = items
        wvList.setOnWheelViewListener(object : ExamRoomWheelView.OnWheelViewListener {
            override fun onSelected(index: Int, item: String?) {
                selectedIndex = index
            }
        })
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            // 滚轮下标包含偏移量，减去后才是列表下标
            val index = selectedIndex - initialOffset
            // Example: a wheel index of 4 gives list index 2, which is valid when there are at
            // least three places. With an empty or null list, maxIndex is -1 and nothing is sent;
            // the dialog closes either way.
            val maxIndex = (placeList?.size ?: 0) - 1
            if (index in 0..maxIndex) {
                val selectedPlace = placeList?.get(index) ?: return@setOnClickListener
                // Receivers on the local broadcast manager for this action get the chosen place
                // under the extra key. The Serializable cast throws if the model does not
                // implement it.
                val selectedIntent = Intent("__action_exam_place_changed__")
                selectedIntent.putExtra("__extra_exam_place_data__", selectedPlace as Serializable)
                CallalinConfig.getLocalBroadcastManager().sendBroadcast(selectedIntent)
            }
            dismiss()
        }
    }

    companion object {

        /**
         * The list is kept in a field and read later in onActivityCreated.
         */
        fun show(context: Context?, fm: FragmentManager, placeList: List<ExamPlaceModel>) {
            val dialog = ExamRoomDialog()
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.elrozo__dialog)
            dialog.placeList = placeList
            dialog.show(fm, null)
        }
    }
}
