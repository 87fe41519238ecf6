/*
 * Builds a fixed-size dialog for reporting one image. The image id arrives through fragment
 * arguments, the user picks a category in a select layout, and submit sends the report through
 * ApiRequestRunner. The DialogFragment lifecycle runs onCreate before onCreateDialog, so the id is
 * in place before the view is wired. The selection listener and submitReport share reportType,
 * where -1 means nothing has been chosen yet.
 */
package evrelor

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.ViewGroup
import school.api.EvtetecApi
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.school.view.DialogPictureReportView
import cn.callalin.android.mars.student.ui.select.OnItemSelectListener
import cn.callalin.android.mars.student.ui.select.SelectItem
import app.booking.StatLogger
import jiakaokeyi.app.good.R
import request.ApiRequestRunner
import request.RequestCallback

class PictureReportDialog : DialogFragment() {
    var imageId: Long = 0L
    /**
     * -1 is the unselected value that submitReport checks for. A selection sets it to one of the
     * type constants below, 1 to 5.
     */
    var reportType: Int = -1

    val sourceTag: String = "EVTETEC_IMAGE"
    val width: Int = DimensionUtils.dip2px(320f)
    val height: Int = DimensionUtils.dip2px(387f)

    val typeNotSchool: Int = 1
    val typeAdvert: Int = 2
    val typeIllegal: Int = 3
    val typeVulgar: Int = 4
    val typePolitics: Int = 5

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.core__dialog)
        val context = CallalinConfig.getContext()
        val view = DialogPictureReportView.newInstance(context)

        // 手动指定宽、高，否则默认为wrap_content
        dialog.setContentView(view, ViewGroup.LayoutParams(width, height))

        view.tvSubmit.setOnClickListener {
            StatLogger.logEvent("evtetec201605", "举报-提交")
            submitReport()
        }
        view.ivClose.setOnClickListener { dismiss() }

        view.selectLayout.setOnItemSelectListener(object : OnItemSelectListener {
            override fun onItemSelected(selectModel: SelectItem) {
                mapViewToReportType(selectModel.view.id)
            }
        })

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getLong yields 0 when the key is absent, so a fragment created without
            // newInstance reports image 0.
            imageId = it.getLong(imageIdKey)
        }
    }

    fun submitReport() {
        // Submission is blocked until an option has been picked, and the toast is the only
        // feedback.
        if (reportType == -1) {
            UiThreadUtils.toast("请选择举报类型！")
        } else {
            ApiRequestRunner.execute(object : RequestCallback<Boolean?>() {
                // For example, picking the advert option sets reportType to 2, so this sends
                // createInform with sourceTag, imageId and 2.
                override fun request(): Boolean = EvtetecApi().createInform(sourceTag, imageId, reportType)

                override fun onSuccess(result: Boolean?) {
                    // Only a true result shows the success toast and closes the dialog. A false or
                    // null result leaves it open for another try.
                    result?.let {
                        if (it) {
                            UiThreadUtils.toast("举报成功！")
                            dismiss()
                        }
                    }
                }
            })
        }
    }

    // Maps the id of the selected option view to its report type
    private fun mapViewToReportType(viewId: Int) {
        // An id outside these five leaves reportType unchanged, so an earlier choice is kept.
        when(viewId) {
            R.id.ll_not_the_school -> reportType = typeNotSchool
            R.id.ll_advert -> reportType = typeAdvert
            R.id.ll_illegal -> reportType = typeIllegal
            R.id.ll_vulgar -> reportType = typeVulgar
            R.id.ll_politics -> reportType = typePolitics
        }
    }

    companion object {
        val imageIdKey = "image_id"

        /**
         * Stores the id under imageIdKey, which onCreate reads back. Because fragment arguments
         * are kept when the fragment is recreated, the id survives recreation.
         */
        fun newInstance(imageId: Long): PictureReportDialog {
            val dialog = PictureReportDialog()
            val args = Bundle().apply { putLong(imageIdKey, imageId) }
            dialog.arguments = args
            return dialog
        }
    }
}
