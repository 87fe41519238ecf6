package com.zenranix.elrozo.android.paid_vip.teacher_course;

import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.alibaba.fastjson.JSON;
import com.zenranix.elrozo.android.paid_vip.data.VIPData;
import com.zenranix.elrozo.android.paid_vip.teacher_course.model.VipCourseStage;

import java.util.ArrayList;
import java.util.List;

import prefs.KemuStyleManager;
import prefs.SolraTixManager;

/**
 * Best scores of the VIP course stages, kept per question bank and subject. A stage opens once
 * the stage before it has been passed.
 */
public class TeacherCourseHelper {
    private static final String SHARE_NAME = "vip_teacher_course";
    private static final String ACTION_UPDATE = "com.zenranix.elrozo.android.paid_vip.activity.VIPCourseActivity.ACTION_UPDATE_VIP_DATE";
    private static final String EXTRA_DATA = "__vip_key_upload_data__";
    private static final int PASS_SCORE = 90;

    private TeacherCourseHelper() {
    }

    private static String tiku() {
        return SolraTixManager.getInstance().getSolraTix().getDBSolraTix();
    }

    private static String dataKey(String tiku, int kemu) {
        return "course_data_" + tiku + "_" + kemu;
    }

    private static String attemptKey(String tiku, int kemu, VipCourseStage stage) {
        return "course_attempt_" + tiku + "_" + kemu + "_" + stage.getStage();
    }

    private static List<VIPData> load(String tiku, int kemu) {
        String json = PreferenceUtils2.getString(SHARE_NAME, dataKey(tiku, kemu), "");
        List<VIPData> list = json == null || json.isEmpty() ? null : JSON.parseArray(json, VIPData.class);
        return list == null ? new ArrayList<VIPData>() : list;
    }

    private static int maxScore(String tiku, int kemu, VipCourseStage stage) {
        for (VIPData data : load(tiku, kemu)) {
            if (data.getStage() == stage.getStage()) {
                return data.getMaxScore();
            }
        }
        return 0;
    }

    public static List<VIPData> loadCachedData() {
        return load(tiku(), KemuStyleManager.getInstance().getSafeKemuStyle().getValue());
    }

    public static void saveData(List<VIPData> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        VIPData first = dataList.get(0);
        PreferenceUtils2.putString(SHARE_NAME, dataKey(first.getTiku(), first.getKemu()), JSON.toJSONString(dataList));
    }

    /**
     * The first stage is always open; a later one needs a pass in the stage before it.
     */
    public static boolean isTargetReached(VipCourseStage stage, int lastMaxScore) {
        return stage == VipCourseStage.STAGE_ONE || lastMaxScore >= PASS_SCORE;
    }

    /**
     * True once an exam of this stage has been finished for the subject.
     */
    public static boolean isStageAvailable(KemuStyle kemuStyle, VipCourseStage stage) {
        return stage != null && PreferenceUtils2.getBoolean(SHARE_NAME, attemptKey(tiku(), kemuStyle.getValue(), stage), false);
    }

    /**
     * The last stage that is open for the subject.
     */
    public static VipCourseStage getCourseStage(KemuStyle kemuStyle) {
        VipCourseStage[] stages = VipCourseStage.values();
        VipCourseStage current = stages[0];
        for (int i = 1; i < stages.length; i++) {
            if (!isTargetReached(stages[i], maxScore(tiku(), kemuStyle.getValue(), stages[i - 1]))) {
                break;
            }
            current = stages[i];
        }
        return current;
    }

    /**
     * True while no course exam has been finished in this question bank.
     */
    public static boolean isNewVip() {
        return !PreferenceUtils2.getBoolean(SHARE_NAME, "course_started_" + tiku(), false);
    }

    public static void onSprintExamFinished(KemuStyle kemuStyle, VipCourseStage stage, int score) {
        if (stage == null) {
            return;
        }
        String tiku = tiku();
        int kemu = kemuStyle.getValue();
        PreferenceUtils2.putBoolean(SHARE_NAME, attemptKey(tiku, kemu, stage), true);
        PreferenceUtils2.putBoolean(SHARE_NAME, "course_started_" + tiku, true);

        List<VIPData> dataList = load(tiku, kemu);
        VIPData data = new VIPData(tiku, kemu, stage.getStage());
        int index = dataList.indexOf(data);
        if (index >= 0) {
            data = dataList.get(index);
        } else {
            dataList.add(data);
        }
        if (score > data.getMaxScore()) {
            data.setMaxScore(score);
        }
        saveData(dataList);

        Intent intent = new Intent(ACTION_UPDATE);
        intent.putExtra(EXTRA_DATA, data);
        CallalinConfig.getContext().sendBroadcast(intent);
    }
}
