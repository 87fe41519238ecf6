/*
 * Shows a non-cancelable dialog with a question's video explanation, a spoken version of its
 * concise explanation, and a button that closes it and opens the VIP page. The companion show()
 * sets the question model, unlock count and show limit before display, and initViews reads them
 * when the view is created. Each time the activity is created, the dialog updates a per-day show
 * counter in preferences. On dismissal, that counter and the unlock count decide whether later
 * showings are suppressed. A local broadcast receiver, registered in onActivityCreated and
 * unregistered in onDestroyView, dismisses the dialog once VIP is obtained.
 */
package app.analyse

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.synchronization.style.SolraTix
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.QuestionSkillVoiceModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.presenter.PaidZalvaVoVoicePresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.presenter.QuestionKejianVideoPresenter
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.PaidZalvaVoVoiceSkillView
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionKejianVideoModel
import com.zenranix.elrozo.android.practice_refactor.manager.QuestionShortVideoManager
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainBaseVideoView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import app.briromex.PaidVipManager
import app.briromex.QuestionSkillVoiceCache
import app.zalvavo.PaidZalvaVoDialogManager
import prefs.KemuStyleManager
import practice.PracticeTextHelper
import dayrunner.DayRunnerManager
import app.dialog.manager.DialogFragmentShower
import jiakaokeyi.app.good.R

/**
 * 视频弹窗
 */
class ZalvaVoVideoDialog : SafeDialogFragment() {

    private var videoPresenter: QuestionKejianVideoPresenter? = null
    private var voicePresenter: PaidZalvaVoVoicePresenter? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        var rootView: View = inflater.inflate(R.layout.dialog_paid_vip_guide_video, container, false)
        initViews(rootView)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registerVipReceiver()
        // Per-day counter: a repeat showing on the same day increments the stored count, and the
        // first showing of a new day resets it to 1 and marks the day. A missing runner task sets
        // it to 0. Example: two earlier showings today make this one 3.
        val runnerTask: DayRunnerManager.DayRunnerTask? = DayRunnerManager.DayRunnerTask.from(CallalinConfig.getContext(), runnerShareName)
        if (runnerTask != null) {
            if (runnerTask.hasRunToday()) {
                saveShowCount(getShowCount() + 1)
            } else {
                saveShowCount(1)
                runnerTask.markRunToday()
            }
        } else {
            saveShowCount(0)
        }

        ElrozoUtils.onEvent("商业化-弹出做错题弹窗")
    }

    private var questionModel: QuestionKejianVideoModel? = null
    /**
     * Product id passed to openVipPage from the unlock button.
     */
    private val productId = "38"
    private val runnerShareName = "share_name_vip_guide_short_video_runner"
    private val countShareName = "share_name_vip_guide_short_video_count"
    private val countKey = "__key_see_video_count__"
    private var conciseExplain: String? = ""
    /**
     * These defaults apply only when the instance is not configured by show(), which overwrites
     * both before display.
     */
    private var unlockCount = 1
    private var showLimit = 3
    private val vipReceiver = GotVipReceiver()

    private fun registerVipReceiver() {
        CallalinConfig.getLocalBroadcastManager().registerReceiver(vipReceiver, IntentFilter("__action_paid_vip_got__"))
    }

    private fun initViews(view: View?) {
        if (view == null) {
            dismiss()
            return
        }
        val videoView = view.findViewById<QuestionExplainBaseVideoView>(R.id.video_mask)
        videoPresenter = QuestionKejianVideoPresenter(videoView).also {
            it.showKejianVideo(questionModel)
        }
        // 点击跳转
        view.findViewById<TextView>(R.id.btn_ok).run {
            // The label shows how many unlocks remain, as computed in show().
            text = "解锁全部宝典秘籍(" + unlockCount + "次)"
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                    PaidVipManager.getInstance().openVipPage(this@ZalvaVoVideoDialog.context, SolraTix.XIAO_CHE, KemuStyleManager.getInstance().getSafeKemuStyle(), productId)
                }
            })
        }
        // 点击关闭
        view.findViewById<View>(R.id.btn_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        // 初始化语音播一播
        val voiceView = view.findViewById<PaidZalvaVoVoiceSkillView>(R.id.voice_mask)
        voicePresenter = PaidZalvaVoVoicePresenter(voiceView)
        // The explanation is stripped of HTML before it is spoken, and the question id is null
        // when no question model was set.
        var tempSkillStr: String = PracticeTextHelper.htmlToPlainText(conciseExplain)
        var voiceModel = QuestionSkillVoiceCache.getByQuestionId(questionModel?.questionId)
        if (voiceModel != null) {
            voiceModel.questionId = questionModel?.questionId
            voiceModel.voiceText = tempSkillStr
            voicePresenter?.showVoiceSkill(voiceModel)
        } else {
            voicePresenter?.showVoiceSkill(QuestionSkillVoiceModel(tempSkillStr, questionModel?.questionId))
        }
    }

    override fun onResume() {
        super.onResume()
        // The video and voice presenters are resumed and paused together with the fragment.
        videoPresenter?.onResume()
        voicePresenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        videoPresenter?.onPause()
        voicePresenter?.onPause()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)

        // 关闭后销毁播放器
        videoPresenter?.onDestroy()
        // Once today's stored count reaches the limit, the never-show runner is marked for today.
        // Example: with showLimit 3, the third showing in one day triggers it.
        if (getShowCount() >= showLimit) {
            val runnerTask: DayRunnerManager.DayRunnerTask? = DayRunnerManager.DayRunnerTask.from(CallalinConfig.getContext(), neverShowShareName)
            runnerTask?.markRunToday()
        }
        // An unlock count of 0 means the played count has already reached the allowed count, so
        // setShortVideoNeverShow is called.
        if (unlockCount < 1) {
            PaidZalvaVoDialogManager.setShortVideoNeverShow()
        }
    }

    override fun onStop() {
        super.onStop()
        voicePresenter?.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        videoPresenter?.onDestroy()
        voicePresenter?.onDestroy()
        // Unregistering here pairs with the registration in onActivityCreated.
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(vipReceiver)
    }

    private fun getShowCount(): Int {
        // Reads and writes use the same preference file and key, and a missing value counts as 0.
        return PreferenceUtils2.getInt(countShareName, countKey, 0)
    }

    private fun saveShowCount(count: Int) {
        PreferenceUtils2.putInt(countShareName, countKey, count)
    }

    private inner class GotVipReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the VIP-obtained action, the same one the registered filter names, dismisses
            // the dialog.
            if ("__action_paid_vip_got__" == intent?.action) {
                dismiss()
            }
        }
    }

    companion object {

        @JvmStatic
        fun show(context: Context?, fm: FragmentManager, questionShortVideoModel: QuestionKejianVideoModel, count: Int, conciseExplain: String? = "") {
            var dialog = ZalvaVoVideoDialog()
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.core__dialog)
            dialog.questionModel = questionShortVideoModel
            // Remaining unlocks are count minus the played count, clamped at 0. Example: count 3
            // with 1 played gives 2, while 4 played gives 0, which makes onDismiss call
            // setShortVideoNeverShow.
            dialog.unlockCount = if (count - QuestionShortVideoManager.getPlayedCount() < 1) 0 else count - QuestionShortVideoManager.getPlayedCount()
            // The same count also serves as the daily show limit checked in onDismiss.
            dialog.showLimit = count
            dialog.conciseExplain = conciseExplain
            // The back key and outside taps cannot close the dialog, so only its buttons or the
            // VIP broadcast end it.
            dialog.isCancelable = false
            DialogFragmentShower.show(context, dialog, fm)
        }
    }
}
