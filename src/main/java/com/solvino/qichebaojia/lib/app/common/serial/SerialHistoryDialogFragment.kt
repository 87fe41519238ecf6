/*
 * Shows the recently viewed car series as a dialog pinned to the top of the screen. It excludes
 * the series whose id newInstance put into the arguments. onCreate sets the dialog style, and
 * onCreateView reads that id. onViewCreated loads the history from McbdDB and shows either a
 * horizontal list or a no-data text. onActivityCreated sizes the window to full screen width and
 * 210dp high, and logs an event. Tapping an item closes the dialog, opens that series' detail page
 * and logs a second event. The optional stat provider is passed through to both events.
 */
package com.solvino.qichebaojia.lib.app.common.serial

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import cn.callalin.android.core.utils.ScreenUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.CollectionUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseDialogFragment
import com.solvino.qichebaojia.lib.model.dao.McbdDB
import com.solvino.qichebaojia.lib.model.entity.db.History
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils

/**
 * 浏览历史弹窗
 */
class SerialHistoryDialogFragment : BaseDialogFragment() {
    /**
     * Remains null unless setStatProvider is called, and it is then passed to onEvent as null.
     */
    private var statProvider: UserBehaviorStatProviderA? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvNoData: TextView
    /**
     * Stays -1 only when the fragment has no arguments at all.
     */
    private var serialId = -1L

    fun setStatProvider(statProvider: UserBehaviorStatProviderA) {
        this.statProvider = statProvider
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.core__base_dialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        val window = dialog.window
        val layoutParams = window.attributes
        // The cast throws if context is null, because the null result does not match the non-null
        // WindowManager type.
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        layoutParams.gravity = Gravity.TOP
        window.attributes = layoutParams

        dialog.window.setLayout(ScreenUtils.getScreenWidth(windowManager), DimensionUtils.dip2px(210f))
        dialog.window.setWindowAnimations(R.style.mcbd__top_in_top_out_anim)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        UserBehaviorStatisticsUtils.onEvent(statProvider, "弹出浏览历史弹窗")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val arguments = arguments
        // Bundle.getLong returns 0 when the key is absent, so -1 survives only when there is no
        // arguments bundle.
        serialId = arguments?.getLong(EXTRA_SERIAL_ID) ?: serialId
        return inflater.inflate(R.layout.mcbd__serial_history_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The translucent status bar flag exists only from KitKat on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        recyclerView = view.findViewById(R.id.recyclerView)
        tvNoData = view.findViewById(R.id.tv_no_data)

        val historyList = McbdDB.getInstance().listHistory(0)

        // The filter keeps the database order. For example, with 12 entries of which 1 is the
        // current series, 11 remain and the first 10 are shown. If every entry is the current
        // series, the no-data text appears.
        val histories = historyList
                .filter { it.serialId != serialId }
                .take(10)

        if (CollectionUtils.isEmpty(histories)) {
            tvNoData.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            tvNoData.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE

            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = SerialHistoryAdapter(histories, object: SerialHistoryAdapter.OnHistoryItemClickListener {
                override fun onItemClick(history: History) {
                    // Go to the detail page.
                    dismiss()

                    // Read after dismiss(), so the fragment may already be detaching, which is why
                    // the context is typed as nullable.
                    val context: Context? = context
                    SerialDetailActivity.launch(context, history.serialId, -1)

                    UserBehaviorStatisticsUtils.onEvent(statProvider, "点击浏览历史车系")
                }

            })
        }
    }

    override fun getStatName(): String {
        return "浏览历史弹窗"
    }

    companion object {

        private val EXTRA_SERIAL_ID = "extra_serial_id"

        @JvmStatic
        fun newInstance(serialId: Long): SerialHistoryDialogFragment {

            val args = Bundle()
            args.putLong(EXTRA_SERIAL_ID, serialId)
            val fragment = SerialHistoryDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
