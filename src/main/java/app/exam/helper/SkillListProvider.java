/*
 * Provides the exam-skill list for a subject video page and attaches an ad icon to its grid.
 * getSkillList reads a skill file whose path depends on the global car type, inserts a "more"
 * entry, then caps the list at 5 or 10 items depending on car type and subject. setAdIcons builds
 * an icon list that puts an ad only on the last grid cell.
 */
package app.exam.helper;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.synchronization.style.SolraTix;

import icon.ButtonIcon;
import com.zenranix.elrozo.android.main.model.GridWithTitleModel;
import com.zenranix.elrozo.android.skill.model.ExamSkillModel;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;
import com.zenranix.elrozo.android.utils.SubjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import prefs.SolraTixManager;
import skill.parser.ExamSkillParser;

public class SkillListProvider {

    @Nullable
    public List<ExamSkillModel> getSkillList(SubjectUtils.VideoType videoType, SolraTix solraTix) {
        // The file path follows the global car style, not the solraTix parameter.
        List<ExamSkillModel> list =
                ExamSkillParser.parseExamSkills(buildSkillFilePath(videoType.getSubject()), true);

        // A null or empty parse result returns null before any insert or cap.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        addMoreSkill(solraTix, videoType, list);

        // Worked examples: 7 parsed skills get "more" at index 4, making 8. An unlimited list
        // keeps all 8, while a limited list keeps the first 5, ending with "more". 12 skills get
        // "more" at index 9 and are cut to 10.
        boolean isXiaoChe = shouldLimitSkills(solraTix, videoType);

        // 受限的车型与科目最多显示5个，其余最多显示10个
        if (isXiaoChe) {
            if (list.size() >= 5) {
                // subList returns a view backed by the full list, not a separate copy.
                list = list.subList(0, 5);
            }
        } else {
            if (list.size() >= 10) {
                list = list.subList(0, 10);
            }
        }

        return list;
    }

    /**
     * Only the subject-three video grid is handled. The list holds one null for each data item
     * except the last, followed by the ad icon when one loads, so with 4 items it is null, null,
     * null, ad. Without an ad the list is one shorter than the data.
     */
    public void setAdIcons(GridWithTitleModel gridWithTitleModel, SolraTix solraTix, SubjectUtils.VideoType videoType) {
        if (gridWithTitleModel == null) {
            return;
        }
        if (SubjectUtils.VideoType.SUBJECT_THREE_VIDEO != videoType) {
            return;
        }
        try {
            List<ButtonIcon> iconList = new ArrayList<>();
            for (int i = 0; i < gridWithTitleModel.getDataList().size() - 1; i++) {
                iconList.add(null);
            }

            AdOptions options = AdOptionsProvider.getDefault().createAdOptions(359);
            AdManager.AdResult result = AdManager.getInstance().loadAdResult(options);
            if (result != null && CollectionUtils.isNotEmpty(result.getAdItemHandlers())) {
                iconList.add(new ButtonIcon(result.getAdItemHandlers().get(0)));
            }

            gridWithTitleModel.setIconList(iconList);
        } catch (Throwable throwable) {
            // 广告加载失败时不设置图标
        }
    }

    /**
     * Any other car type, null included, keeps the XIAO_CHE directory name. MOTO also forces
     * subject 2, so subject 3 becomes "data/subject_2_moto/skill.txt".
     */
    private static String buildSkillFilePath(int subject) {
        String dir = SolraTix.XIAO_CHE.getSolraTix();
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        if (solraTix != null) {
            switch (solraTix) {
                case KE_CHE:
                case HUO_CHE: {
                    dir = "kehuo";
                    break;
                }
                case MOTO: {
                    dir = "moto";
                    subject = 2;
                    break;
                }
            }
        }
        return "data/subject_" + subject + "_" + dir + "/skill.txt";
    }

    /**
     * Five items or fewer get nothing. Six to nine items get "more" at index 4, and ten or more
     * get it at index 9.
     */
    public void addMoreSkill(SolraTix solraTix, SubjectUtils.VideoType videoType, List<ExamSkillModel> list) {
        // 在第五或第十个位置插入“更多”条目
        int size = list.size();
        if (size > 5) {
            if (size > 5 && size < 10) {
                list.add(4, new ExamSkillModel("更多", "", "elrozo_icon_skill_more", "more"));
            } else {
                list.add(9, new ExamSkillModel("更多", "", "elrozo_icon_skill_more", "more"));
            }
        }
    }

    /**
     * The cap of 5 applies to XIAO_CHE on subject-three video and to MOTO on any subject.
     */
    private boolean shouldLimitSkills(SolraTix solraTix, SubjectUtils.VideoType videoType) {
        return (solraTix == SolraTix.XIAO_CHE && videoType == SubjectUtils.VideoType.SUBJECT_THREE_VIDEO)
                || solraTix == SolraTix.MOTO;
    }
}
