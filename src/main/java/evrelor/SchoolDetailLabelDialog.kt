/*
 * Shows a bottom sheet that lists a school's labels, built from an EvteTecDetail passed in through
 * fragment arguments. onCreate restores the detail, and onCreateDialog sizes the sheet to the
 * screen width and anchors it at the bottom. bindDetail then assembles the label list and hands
 * each entry to addLabelItem, which inflates one row into the content container. When the detail
 * carries pass-rate data, a pass-rate entry is created and placed first.
 */
package evrelor

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.ViewGroup
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.view.DialogSchoolDetailLabelBottomItemView
import cn.callalin.android.mars.student.refactor.business.school.view.DialogSchoolDetailLabelBottomView
import jiakaokeyi.app.good.R
import org.jetbrains.anko.imageResource

class SchoolDetailLabelDialog : DialogFragment() {
    var evtetecDetail: EvteTecDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let{
            // getSerializable returns null for a missing key. The nullable cast then leaves
            // evtetecDetail null, and the sheet is shown with nothing bound.
            evtetecDetail = it.getSerializable(detailKey) as EvteTecDetail?
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        val dialog = Dialog(context, R.style.elrozo__dialog)
        val view = DialogSchoolDetailLabelBottomView.createFromContext(context)
        // Uses the full display width with wrapped height, so the sheet spans the screen and grows
        // with the number of rows.
        dialog.setContentView(view, ViewGroup.LayoutParams(CloseUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Gravity is set on the dialog window so the sheet sits at the bottom edge rather than
        // centred.
        dialog.window.setGravity(Gravity.BOTTOM)

        evtetecDetail?.let {
            bindDetail(view, it)
        }

        return dialog
    }

    private fun bindDetail(view: DialogSchoolDetailLabelBottomView, detail: EvteTecDetail) {
        view.tvTitle.text = detail.name
        view.ivCancel.setOnClickListener { dismiss() }
        view.tvKnow.setOnClickListener { dismiss() }

        // Building a fresh list means inserting the pass-rate entry never modifies
        // detail.level1Labels.
        val labelList = ArrayList<LabelModel>()
        detail.level1Labels?.let {
            labelList.addAll(it)
        }

        // Both the pass-rate text and its list must be non-empty. For example, three level-one
        // labels plus a pass rate give four rows with the pass rate on top, while an empty
        // pass-rate list gives just the three labels.
        if (StringUtils.isNotEmpty(detail.passingRateNum) && CollectionUtils.isNotEmpty(detail.passingRateList)) {
            val passingRateLabelModel = LabelModel()
            passingRateLabelModel.labelDetail = detail.passingRateNum
            passingRateLabelModel.description = "信息由当地车管所定期发布，各科目合格率综合计算"
            labelList.add(0, passingRateLabelModel)
        }

        // Rows are added in list order, so the on-screen order matches labelList.
        labelList.forEach { addLabelItem(it, view) }
    }

    private fun addLabelItem(it: LabelModel, view: DialogSchoolDetailLabelBottomView) {
        val itemView = DialogSchoolDetailLabelBottomItemView.inflate(view.llContent)
        view.llContent.addView(itemView)
        when {
            // Entries whose iconUrl StringUtils reports as empty get the bundled pass-rate
            // drawable, and all others load from the URL. The pass-rate entry built in bindDetail
            // sets no iconUrl of its own.
            StringUtils.isEmpty(it.iconUrl) -> {
                itemView.iv.imageResource = R.drawable.jk_ic_passingrate
            }
            else -> {
                itemView.iv.loadImage(it.iconUrl, -1)
            }
        }

        itemView.tvTitle.text = it.labelDetail
        itemView.tvDesc.text = it.description
    }


    companion object {
        /**
         * newInstance writes the detail under this key as a Serializable, and onCreate reads it
         * back under the same key.
         */
        const val detailKey = "evtetecDetail"

        fun newInstance(evteTecDetail: EvteTecDetail): SchoolDetailLabelDialog {
            val args = Bundle()
            args.putSerializable(detailKey, evteTecDetail)
            val fragment = SchoolDetailLabelDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
