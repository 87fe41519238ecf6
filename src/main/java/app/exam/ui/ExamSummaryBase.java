/*
 * Turns the rule data for the current car type and subject style into display strings: car title,
 * duration in minutes, pass score and two scoring texts. Subclasses call buildSummary and read the
 * fields of the returned ExamSummary.
 */
package app.exam.ui;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.core.ElrozoBaseFragment;
import com.zenranix.elrozo.android.exam.data.ExamRuleData;

import app.exam.rules.ExamRuleProvider;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;

/**
 * 考试页共用：
 * 根据规则数据生成车型标题、考试时长、合格分和分值规则文字。
 */
public abstract class ExamSummaryBase extends ElrozoBaseFragment {

    /**
     * Read by subclasses in their back handling; nothing in this class sets it.
     */
    protected boolean handled;

    protected ExamSummary buildSummary() {
        ExamSummary summary = new ExamSummary();
        ExamRuleData data = ExamRuleProvider.getRule(
                SolraTixManager.getInstance().getSolraTix(),
                KemuStyleManager.getInstance().getSafeKemuStyle(),
                null);
        // Exam time is divided by 60 as an integer, so 2700 gives 45 and 90 gives 1; the remaining
        // seconds are dropped.
        int minutes = data.getExamTime() / 60;
        int passScore = data.getPassScore();
        String rule;
        String detail;
        // Three text forms: a positive multi score equal to the single score, a positive multi
        // score that differs, and a zero or negative multi score.
        if (data.getPerMultiScore() > 0) {
            if (data.getPerSingeScore() == data.getPerMultiScore()) {
                rule = "计分规则：模拟考试下不能修改答案，每做错1道题扣" + data.getPerSingeScore() + "分，合格标准为" + data.getPassScore() + "分";
                detail = "每做对1道题得" + data.getPerSingeScore() + "分，以得分高的获胜;如果得分相同，用时短的获胜,满分" + data.getSumScore() + "分";
            } else {
                rule = "计分规则：模拟考试下不能修改答案，每做错1道题单选扣" + data.getPerSingeScore() + "分，多选题扣" + data.getPerMultiScore()
                        + "分，合格标准为" + data.getPassScore() + "分";
                detail = "每做对1道单选题得" + data.getPerSingeScore() + "分，多选题得" + data.getPerMultiScore()
                        + "分，以得分高的获胜;如果得分相同，用时短的获胜,满分" + data.getSumScore() + "分。";
            }
        } else {
            rule = "计分规则：模拟考试下不能修改答案，每做错1道题扣" + data.getPerSingeScore() + "分，合格标准为" + data.getPassScore();
            detail = "每做对1道题得" + data.getPerSingeScore() + "分，以得分高的获胜;如果得分相同，用时短的获胜,满分" + data.getSumScore() + "分";
        }
        summary.ruleText = rule;
        summary.ruleDetailText = detail;
        summary.examDuration = minutes + "分钟";
        summary.passScoreText = passScore + "分";
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        String licenseType = solraTix.getLicenseType();
        // A non-empty license type is joined with a dash, so style name "A" with type "B" gives
        // "A-B"; an empty type adds nothing.
        String fixedLicenseType = StringUtils.isNotEmpty(licenseType) ? "-" + licenseType : licenseType;
        summary.carTitle = solraTix.getStyleName() + fixedLicenseType;
        return summary;
    }

    protected class ExamSummary {
        String carTitle;
        String examDuration;
        String passScoreText;
        String ruleText;
        String ruleDetailText;
    }
}
