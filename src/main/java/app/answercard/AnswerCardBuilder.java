/*
 * Turns an ordered list of answer-card items into one flat list of AnswerCardSection entries for
 * display. The list holds header entries, each opening a new chapter group, and item rows of at
 * most six items each. When grouping by chapter, each item's chapter id is looked up through
 * QuestionDao between a cache load and a cache clear. Chapter titles come from
 * ChapterPracticeManager's chapter models. Each row records the input index of its first item, so
 * a row's positions map back to the original list.
 */
package app.answercard;

import app.practice.chapter.ChapterPracticeManager;

import com.zenranix.elrozo.android.practice.chapter.model.ChapterPracticeModel;
import com.zenranix.elrozo.android.practice_refactor.data.answer_card.AnswerCardItemData;
import com.zenranix.elrozo.android.practice_refactor.data.answer_card.AnswerCardSection;

import java.util.ArrayList;
import java.util.List;

import app.question.QuestionDao;

public class AnswerCardBuilder {

    /**
     * Group ids used when not grouping by chapter. NO_SECTION equals the starting value of the
     * running group, so with both flags false no header is ever added. UNKNOWN_SECTION differs
     * from it, so with only showKaoDian set exactly one header, with a null name, opens the list.
     */
    private static final int NO_SECTION = -1;
    private static final int UNKNOWN_SECTION = -2;
    private static final int ITEMS_PER_ROW = 6;

    private AnswerCardBuilder() {
    }

    /**
     * A header entry is marked selected and has a start index, but no count or item list. A row
     * entry carries a count, a start index, its items and the current group name. Example with
     * zhangJie set and chapters [1,1,1,2]: the output is header(1), a row of items 0–2, header(2),
     * then a row holding item 3. An empty input still loads and clears the cache and returns an
     * empty list.
     */
    public static List<AnswerCardSection> buildSections(List<AnswerCardItemData> list,
                                                        boolean zhangJie,
                                                        boolean showKaoDian) {

        List<AnswerCardSection> sections = new ArrayList<>();
        int sectionTemp = NO_SECTION;
        int startIndexTemp = 0;
        List<AnswerCardItemData> dataList = new ArrayList<>();
        // Loaded before the loop so that the per-item chapter lookups run against it; it is
        // cleared once the loop finishes.
        QuestionDao.loadQuestionChapterCache(false);
        String sectionName = null;
        for (int i = 0; i < list.size(); i++) {
            AnswerCardItemData answerCardItemData = list.get(i);
            int section = NO_SECTION;
            if (zhangJie) {
                section = QuestionDao.getChapterIdOfQuestion(answerCardItemData.getQuestionId());
            } else if (showKaoDian) {
                section = UNKNOWN_SECTION;
            }
            if (section != sectionTemp) {
                // flush the unfinished row of the previous section, then add a header for the new one
                if (dataList.size() > 0) {
                    AnswerCardSection answerCardSection = new AnswerCardSection();
                    answerCardSection.setSection(sectionTemp);
                    answerCardSection.setCount(dataList.size());
                    answerCardSection.setStartIndex(startIndexTemp);
                    answerCardSection.setAnswerCardDataList(dataList);
                    answerCardSection.setSectionName(sectionName);
                    dataList = new ArrayList<>();
                    sections.add(answerCardSection);
                }
                AnswerCardSection answerCardSection = new AnswerCardSection();
                answerCardSection.setSelected(true);
                answerCardSection.setSection(section);
                answerCardSection.setStartIndex(i);
                // sectionName is updated only after the flush above, so the flushed row keeps the
                // previous group's name.
                sectionName = getSectionTitle(section);
                answerCardSection.setSectionName(sectionName);
                sections.add(answerCardSection);
                sectionTemp = section;
            }
            // startIndexTemp holds the input index of the first item in the row being filled,
            // whether that row follows a header or a full row.
            if (dataList.size() == 0) {
                startIndexTemp = i;
            }
            dataList.add(answerCardItemData);
            // A row closes at six items or at the last input item, so the final partial row is
            // still emitted. For example, 14 items in one group give rows starting at 0, 6 and 12,
            // with counts 6, 6 and 2.
            if (dataList.size() == ITEMS_PER_ROW || i == list.size() - 1) {
                AnswerCardSection answerCardSection = new AnswerCardSection();
                answerCardSection.setSection(sectionTemp);
                answerCardSection.setCount(dataList.size());
                answerCardSection.setStartIndex(startIndexTemp);
                answerCardSection.setAnswerCardDataList(dataList);
                answerCardSection.setSectionName(sectionName);
                dataList = new ArrayList<>();
                sections.add(answerCardSection);
            }
        }
        QuestionDao.clearQuestionChapterCache();
        return sections;
    }

    /**
     * Returns null for UNKNOWN_SECTION and the matching chapter model's title when one exists.
     * Returns an empty string when the chapter list is null or no chapter number matches.
     */
    private static String getSectionTitle(int section) {
        if (section == UNKNOWN_SECTION) {
            return null;
        }
        List<ChapterPracticeModel> list = ChapterPracticeManager.getInstance().getChapterModels();
        if (list != null) {
            for (ChapterPracticeModel chapterPracticeModel : list) {
                if (chapterPracticeModel.getChapter() == section) {
                    return chapterPracticeModel.getTitle();
                }
            }
        }
        return "";
    }

}
