/*
 * Keeps exam-history figures for the selected licence type and subject. initDefaultFlags runs
 * once, in a Runnable handed to CallalinConfig.execute. It records a first-run time and stores
 * per-subject counts from PracticeDatabase in one preference file; getPracticeCount later adds
 * that stored count to StatisticsCounter. loadRecords turns stored ExamRecord rows into
 * ExamRecordModel items, and as it does so it fills the score and pass totals that the getters
 * return, so call it before reading them. evaluateResult maps a score onto a tier of titles, with
 * bounds taken from the active exam rule.
 */
package app.exam.rules;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.exam.data.ExamRecord;
import com.zenranix.elrozo.android.exam.data.ExamRecordModel;
import com.zenranix.elrozo.android.exam.data.ExamRuleData;
import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.exam.result.data.ExamResultUserTitle;
import com.zenranix.elrozo.android.statistics.StatisticsCounter;

import app.question.PracticeDatabase;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 获取练习记录服务类
 *
 */
public class ExamRecordService {

    /**
     * All values share this one preference file: KEY_KE1, KEY_KE4 and KEY_ZIGE each hold an int
     * for one subject, and KEY_TIME holds the long first-run time.
     */
    private static final String SHARE_NAME = "ExamRecordDataService.db";
    private static final String KEY_KE1 = "ExamRecordDataService.ke1";
    private static final String KEY_KE4 = "ExamRecordDataService.ke4";
    private static final String KEY_ZIGE = "ExamRecordDataService.zige";
    private static final String KEY_TIME = "ExamRecordDataService.time";

    /**
     * loadRecords clears this same list and returns it on every call, so a caller that keeps the
     * returned list sees it change on the next load.
     */
    private List<ExamRecordModel> dataList = new ArrayList<ExamRecordModel>();

    /**
     * Filled by loadRecords: allScore is the sum of all results, recordCount is the number of
     * rows, and passCount is the number of rows that pass under PassScoreRules.
     */
    private int allScore;
    private int recordCount;
    private int passCount;

    /**
     * Work is handed to CallalinConfig.execute. A stored init time of 0 means it has never run. The
     * time is saved before the flags, so later calls skip the whole block.
     */
    public static void initDefaultFlags() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                if (getInitTime() == 0) {
                    saveInitTime();
                    SolraTix selectType = SolraTixManager.getInstance().getSolraTix();
                    // The four listed vehicle types get counts for subject 1 and subject 4, and
                    // every other type gets only the certificate count.
                    if (selectType == SolraTix.XIAO_CHE
                            || selectType == SolraTix.HUO_CHE
                            || selectType == SolraTix.KE_CHE
                            || selectType == SolraTix.MOTO) {
                        // A flag that is already stored, meaning any value other than the -1
                        // default, is left unchanged.
                        if (getFlagValue(KemuStyle.KEMU_1) == -1) {
                            saveFlag(selectType, KemuStyle.KEMU_1, KEY_KE1);
                        }
                        if (getFlagValue(KemuStyle.KEMU_4) == -1) {
                            saveFlag(selectType, KemuStyle.KEMU_4, KEY_KE4);
                        }
                    } else {
                        if (getFlagValue(KemuStyle.KEMU_CERTIFICATE) == -1) {
                            saveFlag(selectType, KemuStyle.KEMU_CERTIFICATE, KEY_ZIGE);
                        }
                    }
                }
            }
        });
    }

    /**
     * KEMU_1 and KEMU_4 map to their own keys, and every other subject maps to KEY_ZIGE; the
     * result is -1 when nothing is stored.
     */
    private static int getFlagValue(KemuStyle kemu) {
        return PreferenceUtils2.getInt(SHARE_NAME,
                kemu == KemuStyle.KEMU_1
                        ? KEY_KE1
                        : kemu == KemuStyle.KEMU_4
                        ? KEY_KE4
                        : KEY_ZIGE, -1);
    }

    private static void saveInitTime() {
        PreferenceUtils2.putLong(SHARE_NAME, KEY_TIME, System.currentTimeMillis());
    }

    /**
     * Stores the int from PracticeDatabase.countErrorsInChapters for this type and subject under
     * the given key.
     */
    private static void saveFlag(SolraTix selectType, KemuStyle kemuStyle, String key) {
        int questionCount = PracticeDatabase.countErrorsInChapters(selectType, kemuStyle);
        PreferenceUtils2.putInt(SHARE_NAME, key, questionCount);
    }

    /**
     * 拉取成绩记录
     *
     * @return 成绩记录
     */
    public List<ExamRecordModel> loadRecords(KemuStyle kemuStyle) {
        // The list, allScore and passCount are reset here, so totals cover only this call.
        dataList.clear();
        allScore = 0;
        passCount = 0;
        // If the result is null or empty, the loop is skipped: dataList stays empty, allScore and
        // passCount stay 0, and recordCount keeps whatever value it had before.
        List<ExamRecord> records = PracticeDatabase.loadExamRecordsForStyle(kemuStyle);

        if (CollectionUtils.isNotEmpty(records)) {
            int totalRecords = records.size();
            setRecordCount(totalRecords);
            for (int i = 0; i < records.size(); i++) {
                ExamRecordModel model = new ExamRecordModel();
                ExamRecord record = records.get(i);
                model.setTitle(record.getResult() + "");
                allScore += record.getResult();
                // Replaces 时 with a colon and removes 分, then keeps only the text after the first
                // '.'. A createTime that has no '.' makes the [1] index throw.
                String datetime = record.getCreateTime().replace("时", ":").replace("分", "");
                datetime = datetime.split("\\.", 2)[1];
                model.setTime(datetime);
                // The numbers count down from the list size: with 3 records, the models get "3",
                // "2" and "1" in list order.
                model.setIndexString(String.valueOf(totalRecords - i));
                model.setExamRecord(true);
                model.setUsedTime(record.getUsedTime());
                // PassScoreRules looks up the pass mark with the record's exam type but with the
                // licence type and subject currently held by the managers.
                model.setPassExam(PassScoreRules.isPassed(record.getResult(), record.getExamType()));
                if (model.isPassExam()) {
                    passCount++;
                }
                // This is a separate overload from the boolean setter above; it attaches the
                // source row to the model.
                model.setExamRecord(record);
                model.setId(record.getExamId());
                dataList.add(model);
            }
        }
        return dataList;
    }

    public int getPracticeCount(KemuStyle selectedKemuStyle) {
        // The stored flag is clamped at 0 so an unset -1 adds nothing. It is read for the same
        // kemu style as the counter.
        return StatisticsCounter.getCount(selectedKemuStyle)
                + Math.max(0, ExamRecordService.getFlagValue(selectedKemuStyle));
    }

    public static long getInitTime() {
        return PreferenceUtils2.getLong(SHARE_NAME, KEY_TIME, 0L);
    }

    public int getAllScore() {
        return allScore;
    }

    public int getPassCount() {
        return passCount;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setPassCount(int passCount) {
        this.passCount = passCount;
    }

    /**
     * Resets the three totals to 0 but leaves dataList unchanged.
     */
    public void clearData() {
        this.recordCount = 0;
        this.passCount = 0;
        this.allScore = 0;
    }

    /**
     * step is a tenth of sumScore, using integer division. With sumScore 100 and passScore 90,
     * step is 10. The general branch then gives its tiers for scores below 60, below 80, below 90,
     * below 95, below 100, and 100 or more.
     */
    public static ExamResultUserTitle evaluateResult(int score, @Nullable ExamType examType) {
        SolraTix style = SolraTixManager.getInstance().getSolraTix();
        ExamRuleData rule = ExamRuleProvider.getRule(style, KemuStyleManager.getInstance().getSafeKemuStyle(), examType);
        int passScore = rule.getPassScore();
        int sumScore = rule.getSumScore();
        int step = sumScore / 10;
        // True only for licence types that are not normal licences and are not WEI_XIAN. These get
        // five tiers with a lower bottom bound (passScore - 2*step, which is 70 in the example
        // above) and no tier just below the pass mark.
        boolean isNativeWeiXian = !style.isNormalLicense() && SolraTix.WEI_XIAN != style;
        if (isNativeWeiXian) {
            if (score < (passScore - 2 * step)) {
                return new ExamResultUserTitle("马路杀手", "一定是路修的歪，让我不知开到了何处", "东擦西剐，分不够用", "看你骨骼惊奇，送你一份提分秘籍");
            } else if (score < passScore) {
                return new ExamResultUserTitle("进阶车夫", "刹车一鞠躬，起步一挺胸", "撸起袖子，加油练习", "看你骨骼惊奇，送你一份提分秘籍");
            } else if (score < passScore + (sumScore - passScore) / 2) {
                return new ExamResultUserTitle("暴走老司机", "追不上我吧，没办法就是这么强大", "人车合一，游刃有余", "看你貌美又优秀，就该高调秀一秀~");
            } else if (score < sumScore) {
                return new ExamResultUserTitle("驾考车神", "原本只想靠颜值，奈何车技如此出色", "油门到底，所向披靡", "有颜又有才，炫耀一下吧！");
            } else {
                return new ExamResultUserTitle("驾考传奇", "马路传奇，天下无敌", "疾风之刃，不败车神", "让凡人见识一下，谁才是传奇车神！");
            }
        } else {
            if (score < (passScore - 3 * step)) {
                return new ExamResultUserTitle("马路杀手", "一定是路修的歪，让我不知开到了何处", "东擦西剐，分不够用", "看你骨骼惊奇，送你一份提分秘籍");
            } else if (score < passScore - step) {
                return new ExamResultUserTitle("进阶车夫", "刹车一鞠躬，起步一挺胸", "撸起袖子，加油练习", "看你骨骼惊奇，送你一份提分秘籍");
            } else if (score < passScore) {
                return new ExamResultUserTitle("预备车手", "其实开车不用紧张，该紧张的是走路的人", "油箱加满，勇往直前", "看你骨骼惊奇，送你一份提分秘籍");
            } else if (score < passScore + (sumScore - passScore) / 2) {
                return new ExamResultUserTitle("暴走老司机", "追不上我吧，没办法就是这么强大", "人车合一，游刃有余", "看你貌美又优秀，就该高调秀一秀~");
            } else if (score < sumScore) {
                return new ExamResultUserTitle("驾考车神", "原本只想靠颜值，奈何车技如此出色", "油门到底，所向披靡", "有颜又有才，炫耀一下吧！");
            } else {
                return new ExamResultUserTitle("驾考传奇", "马路传奇，天下无敌", "疾风之刃，不败车神", "让凡人见识一下，谁才是传奇车神！");
            }
        }
    }

}
