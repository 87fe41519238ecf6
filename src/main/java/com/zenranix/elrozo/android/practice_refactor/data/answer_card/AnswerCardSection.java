/*
 * Describes one section of the answer card: its name, selection state, section number and items,
 * plus the contiguous range of question positions it covers.
 */
package com.zenranix.elrozo.android.practice_refactor.data.answer_card;

import android.support.annotation.NonNull;

import java.util.List;

public class AnswerCardSection implements Comparable<Integer> {
    private String sectionName;
    private boolean selected;
    private int section;
    private int startIndex;
    private int count;
    private List<AnswerCardItemData> answerCardDataList;

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AnswerCardItemData> getAnswerCardDataList() {
        return answerCardDataList;
    }

    public void setAnswerCardDataList(List<AnswerCardItemData> answerCardDataList) {
        this.answerCardDataList = answerCardDataList;
    }

    /**
     * Compares the covered range with a position. The result is 0 when the position lies in
     * [startIndex, startIndex + count), 1 when the section starts after it, and -1 when the
     * section ends at or before it. Example: startIndex 10, count 5 gives 0 for 10 to 14, 1 for 9,
     * and -1 for 15. Sections sorted by startIndex can thus be searched by position with
     * Collections.binarySearch.
     */
    @Override
    public int compareTo(@NonNull Integer position) {
        return startIndex > position ? 1
                : startIndex <= position && startIndex + count > position ? 0
                : -1;
    }
}
