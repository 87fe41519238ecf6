/*
 * Shows a knowledge point in a dialog with no title: its description is rendered as HTML in a web
 * view, with a button to practise the related questions and a close button. create sets the style
 * and the model before show, so when onCreateView runs the model can be read back from the
 * arguments and bindContent fills the view. Touching outside does not cancel the dialog, and the
 * code that created it can react to its dismissal through onDismissCallback.
 */
package knowledge.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.Callback
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.practice.knowledge.model.KnowledgeStyleModel
import com.zenranix.elrozo.android.practice.knowledge.view.KnowledgeGeneralDialogView
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.utils.ElrozoUtils
import jiakaokeyi.app.good.R
import kotlin.jvm.JvmStatic
import prefs.SolraTixManager
import prefs.KemuStyleManager
import app.question.QuestionDao

class KnowledgeDialogFragment : SafeDialogFragment() {
    /**
     * Set only by create() and kept in the arguments, so a dialog recreated after rotation or
     * process restore still has it; while it is null, bindContent returns early and leaves the
     * inflated view without content.
     */
    private var model: KnowledgeStyleModel?
        get() = arguments?.getSerializable(KEY_MODEL) as KnowledgeStyleModel?
        set(value) {
            // The setter replaces the whole arguments bundle, so any other argument set before it
            // is dropped.
            arguments = Bundle().apply { putSerializable(KEY_MODEL, value) }
        }

    /**
     * A plain field, not kept in the arguments, so after the dialog is recreated it is null until
     * assigned again and the dismissal goes unreported.
     */
    var onDismissCallback: Callback<Unit>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_knowledge_general_dialog_view, container, false)
        bindContent(view)
        return view
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    private fun bindContent(view: View) {
        // The inflated layout's root must be a KnowledgeGeneralDialogView; otherwise nothing is
        // bound.
        val dialogView = view as? KnowledgeGeneralDialogView ?: return
        val mModel = model ?: return

        val questionsCount = QuestionDao.countQuestionsOfKnowledge(mModel.knowledgeId)
        dialogView.btnPractice.text = "相关试题（" + questionsCount + "道）"

        val color = "#020B56"
        val textSize = 15.0f
        // Colour and size are interpolated into inline CSS; textSize prints as 15.0, giving
        // font-size: 15.0px, and the description text goes into the body as it is.
        val h5 = "<html>" +
                "<head>" +
                "<body style='background: #D9DDF6;color: $color;font-size: $textSize" + "px;'>" +
                "${mModel.description}" +
                "</body>" +
                "</head>" +
                "</html>"
        dialogView.webView.loadDataWithBaseURL(null, h5, "text/html", "utf-8", null)
        dialogView.btnPractice.setOnClickListener {
            // The course and the other launch value are read from their managers when the button
            // is tapped, not when the dialog is bound.
            PracticeLauncher.startKnowledgePractice(
                view.context,
                mModel.knowledgeId,
                SolraTixManager.getInstance().solraTix,
                KemuStyleManager.getInstance().getSafeKemuStyle()
            )
            ElrozoUtils.onEvent("知识点页-相关试题")
        }
        // INVISIBLE hides the button but keeps its space in the layout.
        dialogView.btnPractice.visibility = if (mModel.hideBottomButton) View.INVISIBLE else View.VISIBLE

        dialogView.btnClose.setOnClickListener { dismiss() }
    }

    companion object {
        private const val KEY_MODEL = "model"

        @JvmStatic
        fun create(fm: FragmentManager, knowledgeStyleModel: KnowledgeStyleModel): KnowledgeDialogFragment {
            val fragment = KnowledgeDialogFragment()
            fragment.setStyle(STYLE_NO_TITLE, R.style.elrozo__dialog)
            fragment.model = knowledgeStyleModel
            fragment.show(fm, null)
            return fragment
        }
    }
}
