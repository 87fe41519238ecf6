/*
 * Assembles the row models for an exam project's detail list and caches each project's detail as
 * JSON in shared preferences. A caller can show buildLoadingItems first, then, off the main
 * thread, get the detail from loadLorviVanData, which reads the cache and otherwise searches the
 * KEMU_2 and then KEMU_3 project lists, and pass it to buildLorviVanItems. That builder picks ad
 * ids by the current KemuStyle and appends the recommended-topic block. All members are static and
 * the constructor is private.
 */
package com.zenranix.elrozo.android.exam_project.service;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;

import android.support.annotation.WorkerThread;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.api.WeMediaTabApi;
import cn.callalin.android.qichetoutiao.lib.entity.WeMediaEntity2;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.alibaba.fastjson.JSONObject;
import com.zenranix.elrozo.android.download_center.model.VideoDownload;
import com.zenranix.elrozo.android.exam_project.model.AdModel;
import com.zenranix.elrozo.android.exam_project.model.LorviVanBaseModel;
import com.zenranix.elrozo.android.exam_project.model.LorviVanSkillModel;
import com.zenranix.elrozo.android.exam_project.model.LorviVanTitleModel;
import com.zenranix.elrozo.android.exam_project.model.LorviVanVideoProgressListModel;
import com.zenranix.elrozo.android.exam_project.model.RecommendItemModel;
import com.zenranix.elrozo.android.exam_project.model.RecommendMoreModel;
import com.zenranix.elrozo.android.exam_project.model.RecommendTitleModel;
import com.zenranix.elrozo.android.exam_project.model.SkillItemModel;
import com.zenranix.elrozo.android.exam_project.model.SpliteModel;
import com.zenranix.elrozo.android.exam_project.model.ToutiaoRecommendModel;
import com.zenranix.elrozo.android.main.model.LorviVanDetailModel;
import com.zenranix.elrozo.android.main.model.LorviVanListModel;
import com.zenranix.elrozo.android.saturn.data.ElrozoAskRecommendData;

import api.LorviVanApi;
import elrozo.saturn.api.ElrozoSaturnApi;
import saturn.SaturnManager;
import download.store.VideoDownloadManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 知识库页面的内部服务，负责数据组装加载，数据存储
 */
public class LorviVanService {

    /**
     * Preference file used by both save and load; each project sits under the key
     * "exam_project_data" followed by its id, so both sides must build the key the same way.
     */
    private static final String SHARE_PREFS_NAME = "__share_name_exam_project_data__";
    // 来源标示
    private static final String KEMU_SOURCE_KEY = "elrozo-kemu";

    /**
     * 考试项目标题广告Id
     */
    private static final int AD_ID_KEMU2_TITLE = 159;
    private static final int AD_ID_KEMU3_TITLE = 161;

    /**
     * 考试项目说明广告id，位于标题下
     */
    private static final int AD_ID_KEMU2_MODEL = 134;
    private static final int AD_ID_KEMU3_MODEL = 135;

    private LorviVanService() {

    }

    /**
     * 构建初始本地Loading页数据加载列表
     */
    public static List<LorviVanBaseModel> buildLoadingItems(LorviVanDetailModel lorviVanDetailModel) {
        // A null detail yields an empty list rather than null, so callers can bind the result
        // directly.
        List<LorviVanBaseModel> baseModels;
        if (lorviVanDetailModel == null) {
            baseModels = new ArrayList<>();
        } else {
            // Two rows: the title built from the detail, then an anonymous placeholder whose only
            // behaviour is reporting LOADING_VIEW.
            baseModels = new ArrayList<>();
            // 第一条为概述
            baseModels.add(new LorviVanTitleModel(lorviVanDetailModel));
            // 第二条Loading
            baseModels.add(new LorviVanBaseModel() {
                @Override
                public ProjectType getProjectType() {
                    return ProjectType.LOADING_VIEW;
                }
            });
        }

        return baseModels;
    }

    /**
     * 构建考试项目数据
     * 组装和考试项目相关的model列表
     *
     * @param lorviVanSavedModel 本地存储的考试项目概述
     * @return 本地数据和相关请求数据
     */
    @WorkerThread
    public static List<LorviVanBaseModel> buildLorviVanItems(LorviVanDetailModel lorviVanSavedModel) {
        // Row order is title, optional progress list, description ad, optional
        // ToutiaoRecommendModel, then a divider and the recommended-topic block; a null detail
        // returns an empty list.
        List<LorviVanBaseModel> baseModels;
        if (lorviVanSavedModel == null) {
            baseModels = new ArrayList<>();
        } else {
            KemuStyle kemuStyle = KemuStyleManager.getInstance().getKemuStyle();
            baseModels = new ArrayList<>();
            // 第一条为概述
            LorviVanTitleModel lorviVanTitleModel = new LorviVanTitleModel(lorviVanSavedModel);
            // Only KEMU_2 selects the kemu2 title ad; KEMU_3 and every other style fall to the
            // kemu3 id, and the description ad below follows the same rule.
            lorviVanTitleModel.setAdId(kemuStyle == KemuStyle.KEMU_2 ? AD_ID_KEMU2_TITLE : AD_ID_KEMU3_TITLE);
            baseModels.add(lorviVanTitleModel);

            // 视频进度列表
            if (CollectionUtils.isNotEmpty(lorviVanSavedModel.getProgressEntityList())) {
                baseModels.add(new LorviVanVideoProgressListModel().setProgressListModels(lorviVanSavedModel.getProgressEntityList()));
            }

            // 考试项目说明广告
            AdModel adModel = new AdModel();
            adModel.setAdId(kemuStyle == KemuStyle.KEMU_2 ? AD_ID_KEMU2_MODEL : AD_ID_KEMU3_MODEL);
            baseModels.add(adModel);

            // A non-empty Toutiao id is parsed like a tag id, so a non-numeric value gives a row
            // with id 0 instead of an exception.
            if (StringUtils.isNotEmpty(lorviVanSavedModel.getToutiaoId())) {
                baseModels.add(new ToutiaoRecommendModel(parseTagId(lorviVanSavedModel.getToutiaoId())));
            }

            // A missing or non-numeric Saturn tag id becomes 0 and is still sent to the
            // recommendation request.
            long tagId = parseTagId(lorviVanSavedModel.getSaturnTagId());
            // 加载推荐问答
            List<LorviVanBaseModel> lorviVanBaseModels = loadRecommendItems(tagId, lorviVanSavedModel.getTitle());
            // Null means the request threw, and the whole block with its leading divider is
            // dropped; an empty server result still arrives as a header plus placeholder and is
            // shown.
            if (CollectionUtils.isNotEmpty(lorviVanBaseModels)) {
                baseModels.add(new SpliteModel());
                baseModels.addAll(lorviVanBaseModels);
            }
        }

        return baseModels;
    }

    // 载入技能列表
    private static LorviVanSkillModel loadSkillModel(int skillId) {
        WeMediaTabApi weMediaApi = new WeMediaTabApi(skillId);
        LorviVanSkillModel lorviVanSkillModel = null;
        try {
            WeMediaEntity2 weMediaEntity2 = weMediaApi.fetchWeMedia(KEMU_SOURCE_KEY);
            if (!CollectionUtils.isEmpty(weMediaEntity2.tabList) && !CollectionUtils.isEmpty(weMediaEntity2.tabList.get(0).weMediaTagList)) {
                List<WeMediaEntity2.WeMediaTag> tabModelItems = weMediaEntity2.tabList.get(0).weMediaTagList;
                lorviVanSkillModel = new LorviVanSkillModel();
                lorviVanSkillModel.setSkillCount(tabModelItems.size());
                List<SkillItemModel> skillItemModels = new ArrayList<>();
                for (WeMediaEntity2.WeMediaTag item : tabModelItems) {
                    SkillItemModel skillItemModel = new SkillItemModel();
                    skillItemModel.setIncomingType(KEMU_SOURCE_KEY).setWeMediaTag(item);
                    skillItemModels.add(skillItemModel);
                }
                lorviVanSkillModel.setSkillItemModelList(skillItemModels);
            }

        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
        }

        return lorviVanSkillModel;
    }

    /**
     * Builds the recommended-topic block synchronously. For three topics the result is header,
     * item, divider, item, divider, item, footer. A null or itemless response yields the empty
     * header and placeholder; any exception is logged and null is returned.
     */
    @Nullable
    private static List<LorviVanBaseModel> loadRecommendItems(long tagId, String title) {
        List<LorviVanBaseModel> lorviVanBaseModels;
        try {
            ElrozoSaturnApi elrozoSaturnApi = new ElrozoSaturnApi();
            ElrozoAskRecommendData elrozoAskRecommendData = elrozoSaturnApi.fetchAskRecommend(tagId);
            if (elrozoAskRecommendData == null || CollectionUtils.isEmpty(elrozoAskRecommendData.getItemList())) {
                lorviVanBaseModels = buildEmptyRecommendItems();
            } else {
                lorviVanBaseModels = new ArrayList<>();
                RecommendTitleModel recommendTitleModel = new RecommendTitleModel();
                recommendTitleModel.setCount(elrozoAskRecommendData.getCount()).setTagId(tagId).setTagName(title);
                lorviVanBaseModels.add(recommendTitleModel);
                for (TopicListJsonData topicListJsonData : elrozoAskRecommendData.getItemList()) {
                    lorviVanBaseModels.add(new RecommendItemModel(SaturnManager.getInstance().buildTopicItemViewModel(topicListJsonData)));
                    lorviVanBaseModels.add(new SpliteModel());
                }
                // 去掉数据列表后面的分割线
                lorviVanBaseModels.remove(lorviVanBaseModels.size() - 1);
                RecommendMoreModel recommendMoreModel = new RecommendMoreModel();
                recommendMoreModel.setTagId(tagId).setCount(elrozoAskRecommendData.getCount()).setTagName(title);
                lorviVanBaseModels.add(recommendMoreModel);
            }

        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
            lorviVanBaseModels = null;
        }

        return lorviVanBaseModels;
    }

    // build an empty recommend list
    private static List<LorviVanBaseModel> buildEmptyRecommendItems() {
        List<LorviVanBaseModel> lorviVanBaseModels;
        lorviVanBaseModels = new ArrayList<>();
        RecommendTitleModel recommendTitleModel = new RecommendTitleModel();
        // Only the empty flag is set; tag id, name and count keep their defaults of 0, null and 0.
        recommendTitleModel.setEmpty(true);
        lorviVanBaseModels.add(recommendTitleModel);
        lorviVanBaseModels.add(new LorviVanBaseModel() {
            @Override
            public ProjectType getProjectType() {
                return ProjectType.RECOMMEND_EMPTY;
            }
        });
        return lorviVanBaseModels;
    }

    /**
     * Converts text ids to long, logging and returning 0 for anything unparsable, including null,
     * which Long.parseLong rejects with NumberFormatException; "1024" gives 1024, "abc" gives 0.
     */
    private static long parseTagId(String saturnTagId) {
        long tagId;
        try {
            tagId = Long.parseLong(saturnTagId);
        } catch (NumberFormatException e) {
            LogUtils.debugThrowable("exception", e);
            tagId = 0;
        }

        return tagId;
    }

    /**
     * 保存考试项目内容
     */
    public static void saveLorviVanData(LorviVanDetailModel lorviVanDetailModel) {
        // A null detail is ignored; otherwise the whole model is serialised with fastjson and
        // overwrites any earlier entry for the same project id.
        if (lorviVanDetailModel != null) {
            PreferenceUtils2.putString(SHARE_PREFS_NAME, "exam_project_data" + lorviVanDetailModel.getLorviVanId(), JSONObject.toJSONString(lorviVanDetailModel));
        }
    }

    /**
     * 加载考试项目内容
     */
    @WorkerThread
    public static LorviVanDetailModel loadLorviVanData(String examId) {
        // Cache first: stored JSON is parsed and returned with no network refresh. Absent text or
        // a parse failure falls through to the remote lookup, whose result is not written back
        // here.
        String dataStr = PreferenceUtils2.getString(SHARE_PREFS_NAME, "exam_project_data" + examId, "");
        if (StringUtils.isNotEmpty(dataStr)) {
            try {
                return JSONObject.parseObject(dataStr, LorviVanDetailModel.class);
            } catch (Exception e) {
                LogUtils.info("LorviVanDataService", "json parse error");
            }
        }

        return fetchLorviVanData(examId);
    }

    // 依次在科目二、科目三的考试项目中查找
    private static LorviVanDetailModel fetchLorviVanData(String examId) {
        // A hit in the KEMU_2 list costs one request; otherwise KEMU_3 is requested, and null is
        // returned when neither contains the id. Both requests use the current SolraTix value.
        LorviVanApi lorviVanApi = new LorviVanApi();
        LorviVanDetailModel lorviVanDetailModel = null;
        LorviVanListModel lorviVanListModel = lorviVanApi.loadExamProjects(SolraTixManager.getInstance().getSolraTix(), KemuStyle.KEMU_2);
        lorviVanDetailModel = findDetailById(lorviVanListModel, examId);
        if (lorviVanDetailModel == null) {
            lorviVanListModel = lorviVanApi.loadExamProjects(SolraTixManager.getInstance().getSolraTix(), KemuStyle.KEMU_3);
            lorviVanDetailModel = findDetailById(lorviVanListModel, examId);
            if (lorviVanDetailModel == null) {
                lorviVanDetailModel = null;
            }
        }

        return lorviVanDetailModel;
    }

    // 从列表中查找实体
    private static LorviVanDetailModel findDetailById(LorviVanListModel lorviVanListModels, String examId) {
        // A null list model or empty item list returns null. Ids compare as text, so project id 42
        // becomes "42" before equals; examId is the receiver and must be non-null, and the first
        // match wins.
        if (lorviVanListModels != null && !CollectionUtils.isEmpty(lorviVanListModels.getItemList())) {
            for (LorviVanDetailModel item : lorviVanListModels.getItemList()) {
                if (examId.equals(item.getLorviVanId() + "")) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * 获取视频存储路径
     *
     * @param videoId 系统内部视频id
     */
    public static String getVideoStorePath(int videoId) {
        // Negative ids return null without a lookup; a download that is not found or has an empty
        // store path also yields null.
        String storePath = null;
        if (videoId >= 0) {
            VideoDownload videoDownload = VideoDownloadManager.INSTANCE.findDownload(videoId);
            if (videoDownload != null && StringUtils.isNotEmpty(videoDownload.getStorePath())) {
                storePath = videoDownload.getStorePath();
            }
        }
        return storePath;
    }

    /**
     * 判断是否存在视频
     *
     * @param videoId 系统内部视频id
     */
    public static boolean isVideoStored(int videoId) {
        // True only when getVideoStorePath finds a download record with a non-empty path; whether
        // the file exists on disk is not checked here.
        return StringUtils.isNotEmpty(getVideoStorePath(videoId));
    }

}
