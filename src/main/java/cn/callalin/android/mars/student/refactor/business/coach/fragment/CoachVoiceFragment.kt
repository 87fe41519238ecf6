/*
 * Shows the teaching-voice menu for one coach, with entries for subject-three and subject-two mock
 * exams, subject-three and subject-two manual announcements, and subject-three light voices. The
 * two exam entries get their click listeners straight away. The manual and light entries are wired
 * only after getCoachVoiceConfig returns a model with a non-empty voiceTypeList. Until then, or
 * when there are no arguments or the list is null or empty, tapping those entries does nothing.
 * Each wired click picks list entries by their subject string and launches the matching activity
 * with coachId, coachName and the entry's type, then logs a stat event.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import app.api.ApiManager as HttpMethods
import ui.list.BaseFragment3
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachVoiceExamActivity
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachVoiceManualActivity
import cn.callalin.android.mars.student.refactor.business.coach.activity.Ke3BeltaNixActivity
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachVoiceConfigModel
import cn.callalin.android.mars.student.refactor.common.utils.requestForFragment
import app.booking.StatLogger

import jiakaokeyi.app.good.R

class CoachVoiceFragment : BaseFragment3() {

    private lateinit var llExam: LinearLayout
    private lateinit var llManual: LinearLayout
    private lateinit var llLight: LinearLayout
    private lateinit var llExamKe2: LinearLayout
    private lateinit var llManualKe2: LinearLayout
    private var coachId: Long = 0
    private var coachName: String? = null

    /**
     * These subject keys are compared with VoiceTypeListModel.subject to find the voice type for
     * each menu entry.
     */
    private var kemu3Type: String? = "kemu3"
    private var kemu3LightType: String? = "kemu3_light"
    private var kemu3LightSingleOrderType: String? = "kemu3_light_single_order"
    private var kemu2Type: String? = "kemu2"

    override fun getLayoutResId(): Int {
        return R.layout.fragment_coach_voice
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // The views are looked up on the fragment's view property rather than on the contentView
        // parameter.
        llExam = view?.findViewById(R.id.ll_exam) as LinearLayout
        llManual = view?.findViewById(R.id.ll_manual) as LinearLayout
        llLight = view?.findViewById(R.id.ll_light) as LinearLayout
        llExamKe2 = view?.findViewById(R.id.ll_exam_ke2) as LinearLayout
        llManualKe2 = view?.findViewById(R.id.ll_manual_ke2) as LinearLayout
        // The config request starts only when arguments exist, and then coachId is already set
        // from them when the request lambda runs.
        arguments?.let {
            coachId = it.getLong("coachId")
            coachName = it.getString("coachName")
            requestForFragment({
                HttpMethods.getInstance().service.getCoachVoiceConfig(coachId)
            }, { model: CoachVoiceConfigModel? ->
                model?.voiceTypeList?.takeIf { it.isNotEmpty() }?.let {
                    bindVoiceTypeClicks(it, model.randomType)
                }
            })
        }
        // The exam entries need no config, but a tap is ignored while the context or coachName is
        // null.
        llExam.setOnClickListener {
            context?.let {
                coachName?.let { coachName ->
                    CoachVoiceExamActivity.launch(coachId, coachName, it, "kemu3")
                    StatLogger.logDefaultEvent("教学语音-科三模拟考试")
                }
            }
        }
        llExamKe2.setOnClickListener {
            context?.let {
                coachName?.let { coachName ->
                    CoachVoiceExamActivity.launch(coachId, coachName, it, "kemu2")
                    StatLogger.logDefaultEvent("教学语音-科二模拟考试")
                }
            }
        }
    }

    /**
     * Binds the manual and light entries to the config list; each listener holds on to this list,
     * so a later call binds new listeners that replace the old ones.
     */
    private fun bindVoiceTypeClicks(voiceTypeList: List<CoachVoiceConfigModel.VoiceTypeListModel>, randomType: Int) {
        // 科三手动播报
        llManual.setOnClickListener {
            // Every entry whose subject is "kemu3" launches an activity, so two matching entries
            // open two screens and no match opens none.
            for (voiceType in voiceTypeList) {
                if (voiceType == null) {
                    continue
                }
                if (voiceType.subject == kemu3Type) {
                    val type = voiceType.type
                    context?.let {
                        CoachVoiceManualActivity.launch(it, coachId, coachName, type, "kemu3")
                    }
                }
            }
            // The stat event is logged even when no entry matched or there was no context.
            StatLogger.logDefaultEvent("教学语音-科三手动播报")
        }

        // 科二手动播报
        llManualKe2.setOnClickListener {
            for (voiceType in voiceTypeList) {
                if (voiceType == null) {
                    continue
                }
                // Works the same way as the subject-three loop above, but matches entries whose
                // subject is "kemu2".
                if (voiceType.subject == kemu2Type) {
                    val type = voiceType.type
                    context?.let {
                        CoachVoiceManualActivity.launch(it, coachId, coachName, type, "kemu2")
                    }
                }
            }
            StatLogger.logDefaultEvent("教学语音-科二手动播报")
        }

        // 科三灯光语音
        llLight.setOnClickListener {
            // Both types stay 0 when the list has no matching entry, and 0 is still passed to the
            // launch call.
            var lightType = 0
            var lightSingleOrderType = 0
            for (voiceType in voiceTypeList) {
                if (voiceType == null) {
                    continue
                }
                // When several entries match, the last one wins; for example, entries with subject
                // "kemu3_light" and types 1 then 2 give a lightType of 2.
                if (voiceType.subject == kemu3LightType) {
                    lightType = voiceType.type
                }
                if (voiceType.subject == kemu3LightSingleOrderType) {
                    lightSingleOrderType = voiceType.type
                }
            }
            // Unlike the manual entries, this launches at most once per tap, after the whole list
            // has been scanned.
            context?.let {
                Ke3BeltaNixActivity.launch(it, coachId, coachName, lightType, lightSingleOrderType, randomType)
            }
            StatLogger.logDefaultEvent("教学语音-科三灯光语音")
        }
    }
}
