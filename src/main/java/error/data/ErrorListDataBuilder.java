/*
 * Turns the wrong questions handed to the constructor into list models for the error screen: a
 * head model with a count and a tip, per-tag special items, per-chapter items and a flat
 * courseware list. initSpecialItems builds the special items lazily, once, and caches them in
 * specialItems. That same pass rewrites tips, which is why buildHeadModel forces it before reading
 * tips. Tag and knowledge lookups go through QuestionDao, and chapter data comes from
 * ChapterPracticeManager and PracticeDatabase. The builders return null rather than an empty list
 * when their inputs are empty.
 */
package error.data;

import android.util.Pair;
import android.util.SparseArray;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.zenranix.elrozo.android.main.courseware.error_data.CourseWareChapterModel;
import com.zenranix.elrozo.android.main.courseware.error_data.CourseWareLectureModel;
import com.zenranix.elrozo.android.main.courseware.error_data.CourseWareProjectModel;
import com.zenranix.elrozo.android.my_error.model.ErrorListBaseModel;
import com.zenranix.elrozo.android.my_error.model.ErrorListCourseWareChapterModel;
import com.zenranix.elrozo.android.my_error.model.ErrorListCourseWareLectureModel;
import com.zenranix.elrozo.android.my_error.model.ErrorListCourseWareProjectModel;
import com.zenranix.elrozo.android.my_error.model.ErrorListHeadModel;
import com.zenranix.elrozo.android.my_error.model.ErrorListItemChapterModel;
import com.zenranix.elrozo.android.my_error.model.ErrorListItemSpecialModel;
import com.zenranix.elrozo.android.practice.chapter.ChapterInfo;
import com.zenranix.elrozo.android.practice.data.PracticeNode;
import com.zenranix.elrozo.android.practice.data.Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.practice.chapter.ChapterPracticeManager;
import app.question.PracticeDatabase;
import app.question.QuestionDao;

public class ErrorListDataBuilder {
    /**
     * The default tip, kept when no tag item is found; initSpecialItems replaces it otherwise.
     */
    private String tips = "你的错题箱里面，空空如也";
    /**
     * Null until first computed; after that the same list is returned on every call.
     */
    private List<ErrorListItemSpecialModel> specialItems;
    private List<Question> questionList;

    public ErrorListDataBuilder(List<Question> questionList) {
        this.questionList = questionList;
    }

    public ErrorListHeadModel buildHeadModel() {
        if (specialItems == null) {
            initSpecialItems();
        }

        ErrorListHeadModel model = new ErrorListHeadModel();
        // Counts the questions given to the constructor, not the ones grouped under tags.
        model.setErrorCount(questionList == null ? 0 : questionList.size());
        model.setTips(tips);
        return model;
    }

    public List<ErrorListItemSpecialModel> getSpecialItems() {
        if (specialItems == null) {
            initSpecialItems();
        }
        return specialItems;
    }

    /**
     * Groups the wrong questions by tag, keeps only tags that appear in the practice data, and
     * sorts them by how many questions each holds.
     */
    private void initSpecialItems() {
        long start = System.currentTimeMillis();
        specialItems = new ArrayList<>();

        // 找到错题有可能覆盖的 tagId 对应的题目
        List<Pair<Integer, Integer>> questionIdAndTagIdPairs = QuestionDao.getTagPairsForQuestions(questionList);

        SparseArray<ErrorListItemSpecialModel> itemSparseArray = new SparseArray<>();
        int maxCount = 0;
        // A question linked to several tags is counted under each of them. Example: pairs (11,A),
        // (12,A) and (13,B) give A a count of 2 with two questions, and B a count of 1.
        for (Pair<Integer, Integer> pair : questionIdAndTagIdPairs) {
            int questionId = pair.first;
            int tagId = pair.second;
            ErrorListItemSpecialModel item = itemSparseArray.get(tagId);
            if (item == null) {
                item = new ErrorListItemSpecialModel();
                item.setTagId(tagId);
            }
            // Needed for a new item; for an existing one it stores the same object again.
            itemSparseArray.put(tagId, item);
            item.addCount();
            item.addQuestion(new Question(questionId));
        }

        int pos = 0;
        List<PracticeNode> points = ChapterPracticeManager.getInstance().getPracticeData();
        // Walks the practice nodes in their own order, so position follows that order and tags
        // with no matching node are dropped.
        for (PracticeNode node : points) {
            ErrorListItemSpecialModel item = itemSparseArray.get(node.getTagId());
            if (item != null) {
                // The strict comparison keeps the first node with the highest count when counts
                // tie, so tips takes that node's label.
                if (maxCount < item.getCount()) {
                    maxCount = item.getCount();
                    tips = node.getLabel();
                }
                item.setPosition(pos++);
                item.setTitle(node.getLabel());
                specialItems.add(item);
            }
        }

        // The label is wrapped in the sentence template only when at least one tag item was found;
        // otherwise the default tip stays.
        if (maxCount > 0) {
            tips = String.format("%s一片惨淡，要多多练习哇~", tips);
        }

        // Orders by count, highest first. Collections.sort is stable, so equal counts keep their
        // practice-data order, and the positions set above still reflect that earlier order rather
        // than this one.
        Collections.sort(specialItems, new Comparator<ErrorListItemSpecialModel>() {
            @Override
            public int compare(ErrorListItemSpecialModel o1, ErrorListItemSpecialModel o2) {
                return o2.getCount() - o1.getCount();
            }
        });

        LogUtils.debug("ErrorListData", "initErrorListItemModelList: " + (System.currentTimeMillis() - start));
    }

    /**
     * questionList only decides whether anything is built; the chapter groups themselves come from
     * PracticeDatabase. Chapters that ChapterPracticeManager cannot find are skipped without using
     * up a position, so positions run 1, 2, 3 over the kept chapters in map order.
     */
    public List<ErrorListItemChapterModel> buildChapterItems() {
        List<ErrorListItemChapterModel> chapterList = null;
        if (!CollectionUtils.isEmpty(questionList)) {
            LinkedHashMap<Integer, List<Question>> errorChapterMap = PracticeDatabase.loadErrorQuestionsByChapter();
            if (!CollectionUtils.isEmptyMap(errorChapterMap)) {
                chapterList = new ArrayList<>();
                int position = 1;
                for (Map.Entry<Integer, List<Question>> entry : errorChapterMap.entrySet()) {
                    ErrorListItemChapterModel model = new ErrorListItemChapterModel();
                    ChapterInfo chapterInfo = ChapterPracticeManager.getInstance().findChapter(entry.getKey());
                    if (chapterInfo != null) {
                        model.setTitle(chapterInfo.getTitle());
                        model.setErrorLists(entry.getValue());
                        model.setPosition(position++);
                        model.setChapter(chapterInfo.getChapter());
                        chapterList.add(model);
                    }
                }
            }
        }
        return chapterList;
    }

    /**
     * Produces one flat list in which each project with at least one chapter holding errors
     * appears as a project model, followed directly by its chapter models; each chapter model
     * carries its lecture models. Projects, chapters and lectures with no matching wrong questions
     * are left out. Returns null when either input is empty, and can return an empty list when
     * nothing matches.
     */
    public List<ErrorListBaseModel> buildCoursewareItems(List<CourseWareProjectModel> projectList) {
        List<ErrorListBaseModel> modelList = null;
        if (!CollectionUtils.isEmpty(questionList) && !CollectionUtils.isEmpty(projectList)) {
            modelList = new ArrayList<>();

            for (CourseWareProjectModel project : projectList) {
                List<ErrorListCourseWareChapterModel> errorChapters = new ArrayList<>();
                List<CourseWareChapterModel> chapterList = project.getChapterList();
                if (!CollectionUtils.isEmpty(chapterList)) {
                    for (CourseWareChapterModel chapterModel : chapterList) {
                        List<ErrorListCourseWareLectureModel> errorLectures = new ArrayList<>();
                        List<CourseWareLectureModel> lectureList = chapterModel.getKnowledgeLectureDataList();
                        if (!CollectionUtils.isEmpty(lectureList)) {
                            for (CourseWareLectureModel lectureModel : lectureList) {
                                // getKnowledgeList is read as a comma-separated string of
                                // knowledge ids.
                                if (!StringUtils.isEmpty(lectureModel.getKnowledgeList())) {
                                    List<Question> errorQuestionList = getQuestionsForKnowledge(lectureModel.getKnowledgeList());
                                    if (CollectionUtils.isNotEmpty(errorQuestionList)) {
                                        ErrorListCourseWareLectureModel errorModel = new ErrorListCourseWareLectureModel();
                                        errorModel.setCoursewareTitle(lectureModel.getLectureName());
                                        errorModel.setErrorQuestionList(errorQuestionList);
                                        errorLectures.add(errorModel);
                                    }
                                }
                            }
                            if (CollectionUtils.isNotEmpty(errorLectures)) {
                                ErrorListCourseWareChapterModel errorChapterModel = new ErrorListCourseWareChapterModel();
                                errorChapterModel.setChapterTitle(chapterModel.getChapterName());
                                errorChapterModel.setCoursewareList(errorLectures);

                                errorChapters.add(errorChapterModel);
                            }
                        }
                    }

                    if (!CollectionUtils.isEmpty(errorChapters)) {
                        ErrorListCourseWareProjectModel errorProjectModel = new ErrorListCourseWareProjectModel();
                        errorProjectModel.setProjectId(project.getProjectId());
                        errorProjectModel.setProjectName(project.getProjectName());

                        modelList.add(errorProjectModel);
                        modelList.addAll(errorChapters);
                    }
                }
            }
        }
        return modelList;
    }

    /**
     * Maps knowledge ids to question ids through QuestionDao, then keeps only the ids present in
     * questionList. It returns the Question objects from questionList, in the DAO's order. Returns
     * null when the DAO finds no ids, and can return an empty list when none of those ids are
     * wrong questions. Each id scans the whole questionList, so the cost grows with both sizes.
     */
    private List<Question> getQuestionsForKnowledge(String knowledges) {
        List<Question> questions = null;
        if (!CollectionUtils.isEmpty(questionList) && !StringUtils.isEmpty(knowledges)) {
            List<Integer> ids = parseIdList(knowledges);
            List<Integer> questionIds = QuestionDao.getQuestionIdsOfKnowledge(ids);
            if (!CollectionUtils.isEmpty(questionIds)) {
                questions = new ArrayList<>();
                for (int id : questionIds) {
                    for (Question question : questionList) {
                        if (id == question.getQuestionId()) {
                            questions.add(question);
                            break;
                        }
                    }
                }
            }
        }

        return questions;
    }

    /**
     * Splits on commas and uses Integer.parseInt, so "3,4" gives [3, 4], while a piece such as "
     * 4" or an empty piece from "3,,4" throws NumberFormatException.
     */
    private List<Integer> parseIdList(String ids) {
        List<Integer> list;
        if (StringUtils.isEmpty(ids)) {
            list = null;
        } else {
            list = new ArrayList<>();
            String[] retval = ids.split(",");
            for (String s : retval) {
                list.add(Integer.parseInt(s));
            }
        }
        return list;
    }
}
