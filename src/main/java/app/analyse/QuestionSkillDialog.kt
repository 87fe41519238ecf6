/*
 * Shows a non-cancelable dialog that plays a spoken explanation for one question, and it can be
 * closed only through its close button. The companion show() sets questionId and conciseExplain on
 * a new instance before passing it to DialogFragmentShower. initViews reads both values when the
 * view is inflated, so they must be set before the fragment is attached. The voice presenter
 * created in initViews then receives the fragment's pause, resume, stop and destroy-view
 * callbacks.
 */
package app.analyse

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.QuestionSkillVoiceModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.presenter.PaidZalvaVoVoicePresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.PaidZalvaVoVoiceSkillView
import app.briromex.QuestionSkillVoiceCache
import app.dialog.manager.DialogFragmentShower
import jiakaokeyi.app.good.R

/**
 * 技巧弹窗
 */
class QuestionSkillDialog : SafeDialogFragment() {

    /**
     * Text handed to the voice view; show() refuses to open the dialog when it is empty, so a
     * shown dialog always has something to speak.
     */
    private var conciseExplain: String = ""
    private var questionId: Int = 0
    private var voicePresenter: PaidZalvaVoVoicePresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var rootView = inflater.inflate(R.layout.dialog_paid_vip_guide_question_skill, container, false)
        initViews(rootView)
        return rootView
    }

    private fun initViews(view: View?) {
        if (view == null) {
            dismiss()
            return
        }
        // 初始化语音播一播
        val voiceView = view.findViewById<PaidZalvaVoVoiceSkillView>(R.id.voice_mask)
        voicePresenter = PaidZalvaVoVoicePresenter(voiceView)
        // A cached voice model for this question is reused, but its question id and text are
        // overwritten, so either branch plays the current conciseExplain rather than cached text.
        var voiceModel = QuestionSkillVoiceCache.getByQuestionId(questionId)
        if (voiceModel != null) {
            voiceModel.questionId = questionId
            voiceModel.voiceText = conciseExplain
            voicePresenter?.showVoiceSkill(voiceModel)
        } else {
            // With no cache entry, a fresh model is built from the same two values.
            voicePresenter?.showVoiceSkill(QuestionSkillVoiceModel(conciseExplain, questionId))
        }
        view.findViewById<View>(R.id.btn_close)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }

        })
    }

    override fun onPause() {
        super.onPause()
        voicePresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        voicePresenter?.onResume()
    }

    override fun onStop() {
        super.onStop()
        voicePresenter?.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is released together with the view it was created for in onCreateView, not
        // in onDestroy.
        voicePresenter?.onDestroy()
    }

    companion object {

        @JvmStatic
        fun show(context: Context?, fm: FragmentManager, conciseExplain: String, i: Int) {
            if (StringUtils.isEmpty(conciseExplain)) {
                LogUtils.e("QuestionSkillDialog", "skill is empty")
                return
            }
            var dialog = QuestionSkillDialog()
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.elrozo__dialog)
            dialog.isCancelable = false
            dialog.questionId = i
            dialog.conciseExplain = conciseExplain
            DialogFragmentShower.show(context, dialog, fm)
        }
    }
}
