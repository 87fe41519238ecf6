package com.zenranix.elrozo.android.exam.data;

/**
 * How many single choice, multiple choice and judge questions an exam draws from one chapter.
 */
public class ChapterSection {
    private final int chapter;
    private final int section;
    private final int singleChance;
    private final int multiChance;
    private final int tfChance;

    public ChapterSection(int chapter, int section, int singleChance, int multiChance, int tfChance) {
        this.chapter = chapter;
        this.section = section;
        this.singleChance = singleChance;
        this.multiChance = multiChance;
        this.tfChance = tfChance;
    }

    public int getChapter() {
        return chapter;
    }

    public int getSection() {
        return section;
    }

    public int getSingleChance() {
        return singleChance;
    }

    public int getMultiChance() {
        return multiChance;
    }

    public int getTfChance() {
        return tfChance;
    }
}
