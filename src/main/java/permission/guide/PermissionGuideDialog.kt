/*
 * Shows a full-screen dialog that lists permission items and reports the user's choice to a
 * GuideResultListener. show creates the dialog, keeps the listener in a field and the model in the
 * fragment arguments, and then shows it. onCreateView inflates the layout, and initViews fills it
 * from the model. The bottom button reports true, while the close view or a cancel reports false.
 * onDismiss then clears the listener so nothing more is reported. PermissionItemAdapter renders
 * each row with a PermissionGuideItemView and a PermissionGuideItemPresenter.
 */
package permission.guide

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import callback.GuideResultListener

import cn.callalin.android.core.permission.model.PermissionGuideModel
import cn.callalin.android.core.permission.mvp.PermissionGuideItemPresenter
import cn.callalin.android.core.permission.mvp.PermissionGuideItemView
import cn.callalin.android.core.permission.mvp.PermissionItemModel
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.framework.core.R
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import recycler.BaseRecyclerAdapter

class PermissionGuideDialog : BaseGuideDialog() {

    /**
     * Held only in memory, unlike model, so a dialog recreated by the system has no listener and
     * reports nothing.
     */
    private var listener: GuideResultListener? = null
    // Kept in the arguments, so a dialog recreated after rotation or process death still has it.
    private var model: PermissionGuideModel?
        get() = arguments?.getSerializable(KEY_MODEL) as PermissionGuideModel?
        set(value) {
            // Writes a fresh arguments bundle holding only the model; show sets it before the
            // fragment is added.
            arguments = Bundle().apply { putSerializable(KEY_MODEL, value) }
        }

    companion object {
        private const val KEY_MODEL = "model"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, model: PermissionGuideModel, listener: GuideResultListener) {
            val pgd = PermissionGuideDialog()
            pgd.listener = listener
            pgd.model = model
            pgd.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.core__full_screen_dialog)
            // Added with a null tag, so the dialog cannot later be looked up by tag.
            pgd.show(fragmentManager, null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.core__permission_guide, container)
        initViews(view)
        return view
    }

    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)//这个是取消弹窗的回调
        // A cancel from back press or an outside touch counts as a refusal.
        listener?.onGuideResult(false)
    }

    private fun initViews(view: View) {
        val title = view.findViewById<TextView>(R.id.permission_title)
        val desc = view.findViewById<TextView>(R.id.permission_desc)
        val btn = view.findViewById<TextView>(R.id.permission_btn)
        val close = view.findViewById<View>(R.id.permission_close)
        val recycleView = view.findViewById<RecyclerView>(R.id.permission_recyclerview)
        recycleView.layoutManager = LinearLayoutManager(activity)
        model?.let {
            title.text = it.title
            btn.text = it.bottomDesc
            // An empty or null description hides its view; title and button text are set whatever
            // their value.
            if (StringUtils.isEmpty(it.desc)) {
                desc.visibility = View.GONE
            } else {
                desc.text = it.desc
            }
            // Visibility is only ever raised here, so when isShowClose is false the close view
            // keeps its layout default.
            if (it.isShowClose) {
                close.visibility = View.VISIBLE
            }
            //列表高度随权限条数变化
            if (CollectionUtils.isNotEmpty(it.list)) {
                // Runs only for a non-empty list, and only then is an adapter set. Heights are
                // fixed by count: 1 item gives 70dp, 2 items give 167dp, and 3 or more are capped
                // at 263dp, so the extra rows scroll.
                when (it.list.size) {
                    1 -> {
                        // LinearLayout params are used, which assumes the RecyclerView sits
                        // directly in a LinearLayout.
                        recycleView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dip2px(70f))
                    }
                    2 -> {
                        recycleView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dip2px(167f))
                    }
                    else -> {
                        recycleView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dip2px(263f))
                    }
                }
                val adable = PermissionItemAdapter()
                adable.setData(it.list)
                recycleView.adapter = adable
            }
        }

        close.setOnClickListener {
            // Reports before dismissing, because onDismiss clears the listener.
            listener?.onGuideResult(false)
            dismiss()
        }

        btn.setOnClickListener {
            // Same order as the close view: report true first, then dismiss.
            listener?.onGuideResult(true)
            dismiss()
        }

    }


    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Releases the caller's listener, so clicks or cancels after dismissal report nothing.
        listener = null
    }


    /**
     * The view-type argument is ignored, so every row uses the same view and presenter pair.
     */
    class PermissionItemAdapter : BaseRecyclerAdapter<PermissionItemModel>() {
        override fun createView(group: ViewGroup?, i: Int): MvpView {
            return PermissionGuideItemView.inflate(group)
        }

        override fun createPresenter(b: MvpView?, i: Int): BasePresenter<*, *> {
            return PermissionGuideItemPresenter(b as PermissionGuideItemView)
        }

    }
}
