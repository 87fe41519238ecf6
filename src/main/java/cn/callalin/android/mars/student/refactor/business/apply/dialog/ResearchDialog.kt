/*
 * Shows a one-question survey fetched from the server as a fixed-width dialog and sends the picked
 * answer back. fetchAndShow requests the questionnaire and builds the dialog only when a model
 * comes back, its popup flag is set and the activity is not finishing. It passes the model in the
 * arguments under "model". onCreateDialog sizes the window, and onCreateView reads the model back
 * and builds the content through BaseResearchView. The answer listener logs the choice, posts it
 * to the server and dismisses the dialog.
 */
package cn.callalin.android.mars.student.refactor.business.apply.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import app.dialog.TransparentDialogBase
import app.api.ApiManager as HttpMethods
import app.booking.StatLogger

import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.QuestionModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.BaseResearchView
import cn.callalin.android.mars.student.refactor.common.utils.requestForActivity
import cn.callalin.android.mars.student.refactor.common.utils.requestForFragment

import jiakaokeyi.app.good.R

class ResearchDialog : TransparentDialogBase() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context the base dialog is returned, so the custom style and the 320dp width
        // are not applied.
        val context = context ?: return super.onCreateDialog(savedInstanceState)
        val dialog = Dialog(context, R.style.elrozo__dialog)
        val window = dialog.window
        if (window != null) {
            // Zero decor padding lets the content use the full 320dp width set just below.
            window.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = window.attributes
            layoutParams.width = DimensionUtils.dip2px(320f)
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog cannot be cancelled, so the only dismiss call here is the one that runs after
        // an answer is picked.
        isCancelable = false
        var question: QuestionModel? = null
        val arguments = arguments
        if (arguments != null) {
            // The "model" key must match the one fetchAndShow writes; if the argument is missing,
            // question stays null and is passed to createView as is.
            question = arguments.getSerializable("model") as QuestionModel?
        }
        return BaseResearchView.createView(question, context, object : BaseResearchView.AnswerListener {
            override fun onAnswerSelected(questionId: Long, model: QuestionModel.AnswerDtoListModel) {
                // With a null question the event text begins with the word null, because a
                // nullable string is concatenated here.
                StatLogger.logDefaultEvent(question?.loggerContent + "-" + model.desc)
                // The response is ignored; only the request itself matters.
                this@ResearchDialog.requestForFragment(
                    { HttpMethods.getInstance().service.collectSurveyAnswer(questionId, model.value) },
                    {
                        // do nothing
                    }
                )
                // The dialog closes right after the request is issued, without waiting for its
                // result.
                dismiss()
            }
        })
    }

    companion object {
        @JvmStatic
        fun fetchAndShow(activity: FragmentActivity?, callBack: ((Boolean) -> Unit)? = null) {
            // A null activity returns without invoking callBack at all, so a caller may never hear
            // back.
            if (activity == null) return
            activity.requestForActivity(
                { HttpMethods.getInstance().service.questionnaire },
                { model ->
                    if (model != null && !activity.isFinishing && model.isPopup) {
                        StatLogger.logDefaultEvent(model.loggerContent)
                        val dialog = ResearchDialog()
                        val bundle = Bundle()
                        bundle.putSerializable("model", model)
                        dialog.arguments = bundle
                        // The tag only names this fragment in the manager; it is not shown to the
                        // user.
                        dialog.show(activity.supportFragmentManager, "学车小调查")
                        callBack?.invoke(true)
                    } else {
                        callBack?.invoke(false)
                    }
                },
                {

                    // This third handler also reports false, so callBack gets true only when the
                    // dialog was actually shown.
                    callBack?.invoke(false)
                }
            )
        }
    }
}
