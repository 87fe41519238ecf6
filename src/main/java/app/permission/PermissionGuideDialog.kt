/*
 * Shows a full-screen permission guide built from a PermissionGuideModel. show() creates the
 * fragment, stores the model in its arguments and applies the no-title full-screen style before
 * showing it. When the view is created, initViews reads the model back from the arguments and
 * fills in the title, description, button text, close icon and the list of permission items, which
 * PermissionAdapter renders through MVP item views. The button opens the app settings and
 * dismisses the dialog, and on any dismissal a ticked checkbox turns off later reminders through
 * PermissionPrefs.
 */
package app.permission

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.permission.model.PermissionGuideModel
import cn.callalin.android.core.permission.mvp.PermissionGuideItemPresenter
import cn.callalin.android.core.permission.mvp.PermissionGuideItemView
import cn.callalin.android.core.permission.mvp.PermissionItemModel
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.PermissionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.dialog.SafeDialogFragment

import jiakaokeyi.app.good.R

import recycler.BaseRecyclerAdapter

class PermissionGuideDialog : SafeDialogFragment() {
    /**
     * Kept as a field so onDismiss can read the tick state after the view is gone; it stays null
     * until initViews runs.
     */
    private var checkBox: CheckBox? = null
    // Kept in the arguments, so a dialog recreated after rotation or process death still has it.
    private var guideModel: PermissionGuideModel?
        get() = arguments?.getSerializable(KEY_MODEL) as PermissionGuideModel?
        set(value) {
            // Replaces the whole arguments Bundle, so any other argument set earlier is dropped;
            // show() assigns this before the fragment is shown.
            arguments = Bundle().apply { putSerializable(KEY_MODEL, value) }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_permission_guide, container, false)
        initViews(view)
        return view
    }

    private fun initViews(view: View) {
        val title = view.findViewById<TextView>(R.id.permission_title)
        val desc = view.findViewById<TextView>(R.id.permission_desc)
        val btn = view.findViewById<TextView>(R.id.permission_btn)
        val close = view.findViewById<View>(R.id.permission_close)
        checkBox = view.findViewById(R.id.permission_box)
        val recyclerView = view.findViewById<RecyclerView>(R.id.permission_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // With no model, the views keep their layout defaults, but both click listeners below are
        // still attached.
        guideModel?.let { model ->
            title.text = model.title
            btn.text = model.bottomDesc
            // An empty or missing description removes the text view from the layout instead of
            // leaving a blank line.
            if (StringUtils.isEmpty(model.desc)) {
                desc.visibility = View.GONE
            } else {
                desc.text = model.desc
            }
            // Only ever made visible here, so when isShowClose is false the icon keeps whatever
            // visibility the layout gives it.
            if (model.isShowClose) {
                close.visibility = View.VISIBLE
            }
            // With an empty list, no adapter is set and the list keeps the height from the layout.
            if (CollectionUtils.isNotEmpty(model.list)) {
                // List height grows with the number of permission items
                val params = when (model.list.size) {
                    // Example: one item gets 90dp, two get 170dp, and three or more are capped at
                    // 263dp, so longer lists scroll inside that height.
                    1 -> LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dip2px(90f))
                    2 -> LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dip2px(170f))
                    else -> LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dip2px(263f))
                }
                recyclerView.layoutParams = params
                val adapter = PermissionAdapter()
                adapter.setData(model.list)
                recyclerView.adapter = adapter
            }
        }
        close.setOnClickListener { dismiss() }
        btn.setOnClickListener {
            // Uses the fragment's context, which is only available while the fragment is attached
            // to its host.
            PermissionUtils.openAppSettings(context)
            dismiss()
        }
    }

    /**
     * Runs on every way of closing the dialog, including the button and the close icon, so the
     * checkbox is honoured whichever path the user takes.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // A ticked box turns reminders off, but an unticked one never turns them back on.
        checkBox?.let { if (it.isChecked) PermissionPrefs.disableRemind() }
    }

    class PermissionAdapter : BaseRecyclerAdapter<PermissionItemModel>() {
        /**
         * The view type is ignored, so every row is the same permission item view.
         */
        override fun createView(viewGroup: ViewGroup?, viewType: Int): MvpView = PermissionGuideItemView.inflate(viewGroup) as MvpView

        /**
         * Each item view gets its own presenter, which binds one PermissionItemModel to it.
         */
        override fun createPresenter(view: MvpView?, viewType: Int): BasePresenter<*, *> = PermissionGuideItemPresenter(view as PermissionGuideItemView)
    }

    companion object {
        /**
         * Bundle key under which the guide model is serialized in the fragment arguments.
         */
        private const val KEY_MODEL = "model"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, model: PermissionGuideModel) {
            // The model goes in before show(), so it is already in the arguments when onCreateView
            // reads it.
            PermissionGuideDialog().apply {
                guideModel = model
                setStyle(DialogFragment.STYLE_NO_TITLE, R.style.core__full_screen_dialog)
            }.show(fragmentManager, null)
        }
    }
}
