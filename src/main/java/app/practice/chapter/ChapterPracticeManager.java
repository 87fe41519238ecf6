/*
 * Singleton that caches, per KemuStyle, chapter lists, strengthen-practice nodes and knowledge
 * groups read through QuestionDao, loading each one on first request. Chapters go into three
 * lists: one for KEMU_1 and KEMU_CERTIFICATE, one for KEMU_CERTIFICATE_DISTRICT, and one for every
 * other style. getChapters, getPracticeData and getSparseArray pick a slot from the current or
 * given style and load it when it is missing. refreshData drops the chapter lists and reloads them
 * at once, while clearCache drops every slot so the next getter call reads the database again.
 */
package app.practice.chapter;

import android.util.SparseArray;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.practice.chapter.ChapterInfo;
import com.zenranix.elrozo.android.practice.chapter.model.ChapterPracticeModel;
import com.zenranix.elrozo.android.practice.data.PracticeNode;

import knowledge.model.KnowledgeItem;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import app.question.QuestionDao;
import app.question.QuestionDatabase;

import java.util.ArrayList;
import java.util.List;

public class ChapterPracticeManager {

    /**
     * Chapter slots filled by loadChapters; loadChapters and getChapters decide which slot a style
     * uses in the same way, so the two must change together.
     */
    private List<ChapterInfo> chaptersPrimary;
    private List<ChapterInfo> chaptersSecondary;
    private List<ChapterInfo> chaptersDistrict;

    /**
     * Practice node slots: the first is shared by KEMU_1 and both certificate styles, the second
     * is for KEMU_4; only clearCache resets them.
     */
    private List<PracticeNode> practiceDataPrimary;
    private List<PracticeNode> practiceDataSecondary;

    private SparseArray<KnowledgeItem> sparseArrayKemu1;
    private SparseArray<KnowledgeItem> sparseArrayKemu4;

    /**
     * Created eagerly when the class loads; the private constructor leaves every slot null.
     */
    private static ChapterPracticeManager instance = new ChapterPracticeManager();

    public static ChapterPracticeManager getInstance() {
        return instance;
    }

    private ChapterPracticeManager() {
    }

    public void refreshData() {
        // Nulls the chapter lists first, so loadChapters creates new lists instead of clearing
        // ones that callers may still hold.
        clearChapterLists();

        // The database is kept open while one or two loadChapters calls run, and released
        // afterwards.
        QuestionDatabase.getInstance().setKeepOpen(true);

        SolraTix tempSolraTix = SolraTixManager.getInstance().getSolraTix();
        KemuStyle tempKemuStyle = KemuStyleManager.getInstance().getKemuStyle();
        // For these four SolraTix values, a style other than KEMU_1 or KEMU_4 loads both, filling
        // the first slot from KEMU_1 and the third from KEMU_4; any other SolraTix loads only its
        // current style.
        if (tempSolraTix == SolraTix.XIAO_CHE
                || tempSolraTix == SolraTix.KE_CHE
                || tempSolraTix == SolraTix.HUO_CHE
                || tempSolraTix == SolraTix.MOTO) {
            if (tempKemuStyle == KemuStyle.KEMU_1) {
                loadChapters(tempKemuStyle);
            } else if (tempKemuStyle == KemuStyle.KEMU_4) {
                loadChapters(tempKemuStyle);
            } else {
                // 比较特殊一点
                loadChapters(KemuStyle.KEMU_1);
                loadChapters(KemuStyle.KEMU_4);
            }
        } else {
            loadChapters(tempKemuStyle);
        }

        QuestionDatabase.getInstance().setKeepOpen(false);
    }

    /**
     * Only KEMU_1, the two certificate styles and KEMU_4 assign a slot; any other style leaves
     * both untouched.
     */
    private void loadPracticeData(SolraTix solraTix, KemuStyle kemuStyle) {
        if (kemuStyle == KemuStyle.KEMU_1
                || kemuStyle == KemuStyle.KEMU_CERTIFICATE
                || kemuStyle == KemuStyle.KEMU_CERTIFICATE_DISTRICT) {
            practiceDataPrimary = QuestionDao.getStrengthenPracticeNodes(solraTix, kemuStyle);
        } else if (kemuStyle == KemuStyle.KEMU_4) {
            practiceDataSecondary = QuestionDao.getStrengthenPracticeNodes(solraTix, kemuStyle);
        }
    }

    /**
     * Queries always use SolraTix.XIAO_CHE; KEMU_1 fills the first array and every other style
     * fills the second.
     */
    private void loadSparseArray(KemuStyle kemuStyle) {
        if (kemuStyle == KemuStyle.KEMU_1) {
            sparseArrayKemu1 = QuestionDao.getKnowledgeGroups(SolraTix.XIAO_CHE, KemuStyle.KEMU_1);
        } else {
            sparseArrayKemu4 = QuestionDao.getKnowledgeGroups(SolraTix.XIAO_CHE, KemuStyle.KEMU_4);
        }
    }

    /**
     * An existing list is cleared and refilled in place, so a list reference already handed out by
     * getChapters sees the new contents.
     */
    private void loadChapters(KemuStyle kemuStyle) {
        List<ChapterInfo> tempList;

        if (kemuStyle == KemuStyle.KEMU_1
                || kemuStyle == KemuStyle.KEMU_CERTIFICATE) {
            if (chaptersPrimary == null) {
                chaptersPrimary = new ArrayList<>();
            } else {
                chaptersPrimary.clear();
            }
            tempList = chaptersPrimary;
        } else if (kemuStyle == KemuStyle.KEMU_CERTIFICATE_DISTRICT) {
            if (chaptersDistrict == null) {
                chaptersDistrict = new ArrayList<>();
            } else {
                chaptersDistrict.clear();
            }
            tempList = chaptersDistrict;
        } else {
            if (chaptersSecondary == null) {
                chaptersSecondary = new ArrayList<>();
            } else {
                chaptersSecondary.clear();
            }
            tempList = chaptersSecondary;
        }
        tempList.addAll(QuestionDao.getChapterList(kemuStyle));
    }

    /**
     * Chapter numbers in titles follow list position, not getChapter: the third entry is titled
     * 第3章 with its title and gets index 3, while setChapter keeps its own number. A chapter with
     * 120 questions gets count 120 and subtitle 120题.
     */
    private List<ChapterPracticeModel> buildChapterModels(List<ChapterInfo> chapterInfos) {
        List<ChapterPracticeModel> chapterPracticeModels = new ArrayList<>();
        ChapterPracticeModel model;
        ChapterInfo chapterInfo;
        for (int i = 0; i < chapterInfos.size(); i++) {
            chapterInfo = chapterInfos.get(i);
            model = new ChapterPracticeModel();
            model.setTitle(String.format("第%d章 %s", i + 1, chapterInfo.getTitle()));
            model.setIndex(i + 1);
            model.setCount(chapterInfo.getQuestionCount());
            model.setSubTitle(chapterInfo.getQuestionCount() + "题");
            model.setChapter(chapterInfo.getChapter());

            chapterPracticeModels.add(model);
        }
        return chapterPracticeModels;
    }

    public List<ChapterPracticeModel> getChapterModels() {
        List<ChapterInfo> chapterInfos = getChapters();
        return buildChapterModels(chapterInfos);
    }

    /**
     * Uses getSafeKemuStyle and loads the matching list when it is empty, then returns the cached
     * list itself.
     */
    public List<ChapterInfo> getChapters() {
        List<ChapterInfo> list;
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        if (kemuStyle == KemuStyle.KEMU_1
                || kemuStyle == KemuStyle.KEMU_CERTIFICATE) {
            if (CollectionUtils.isEmpty(chaptersPrimary)) {
                loadChapters(kemuStyle);
            }
            list = chaptersPrimary;
        } else if (kemuStyle == KemuStyle.KEMU_CERTIFICATE_DISTRICT) {
            if (CollectionUtils.isEmpty(chaptersDistrict)) {
                loadChapters(kemuStyle);
            }
            list = chaptersDistrict;
        } else {
            if (CollectionUtils.isEmpty(chaptersSecondary)) {
                loadChapters(kemuStyle);
            }
            list = chaptersSecondary;
        }
        return list;
    }

    /**
     * Negative numbers return null before any load. Otherwise the first chapter whose getChapter
     * equals the argument is returned, or null when none matches.
     */
    public ChapterInfo findChapter(int chapter) {
        if (chapter < 0) {
            return null;
        }
        List<ChapterInfo> chapterInfos = getChapters();
        if (!CollectionUtils.isEmpty(chapterInfos)) {
            for (ChapterInfo chapterInfo : chapterInfos) {
                if (chapter == chapterInfo.getChapter()) {
                    return chapterInfo;
                }
            }
        }
        return null;
    }

    /**
     * Because three styles share the first slot, whichever of them loads first supplies the nodes
     * for all three until clearCache runs.
     */
    public List<PracticeNode> getPracticeData() {
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        List<PracticeNode> practiceDataList;
        if (kemuStyle == KemuStyle.KEMU_1
                || kemuStyle == KemuStyle.KEMU_CERTIFICATE
                || kemuStyle == KemuStyle.KEMU_CERTIFICATE_DISTRICT) {
            if (practiceDataPrimary == null) {
                loadPracticeData(solraTix, kemuStyle);
            }
            practiceDataList = practiceDataPrimary;
        } else {
            if (practiceDataSecondary == null) {
                loadPracticeData(solraTix, kemuStyle);
            }
            practiceDataList = practiceDataSecondary;
        }
        return practiceDataList;
    }

    /**
     * Any style other than KEMU_1 reads and fills the KEMU_4 array.
     */
    public SparseArray<KnowledgeItem> getSparseArray(KemuStyle kemuStyle) {
        SparseArray<KnowledgeItem> knowledgeItemSparseArray;
        if (kemuStyle == KemuStyle.KEMU_1) {
            if (sparseArrayKemu1 == null) {
                loadSparseArray(kemuStyle);
            }
            knowledgeItemSparseArray = sparseArrayKemu1;
        } else {
            if (sparseArrayKemu4 == null) {
                loadSparseArray(kemuStyle);
            }
            knowledgeItemSparseArray = sparseArrayKemu4;
        }
        return knowledgeItemSparseArray;
    }

    /**
     * Leaves practice nodes and knowledge groups cached, unlike clearCache.
     */
    private void clearChapterLists() {
        chaptersPrimary = null;
        chaptersSecondary = null;
        chaptersDistrict = null;
    }

    public void clearCache() {
        chaptersPrimary = null;
        chaptersSecondary = null;
        chaptersDistrict = null;

        practiceDataPrimary = null;
        practiceDataSecondary = null;

        sparseArrayKemu1 = null;
        sparseArrayKemu4 = null;
    }
}
