package com.zenranix.elrozo.android.exam.data;

/**
 * A candidate exam question; candidates with the lower sort key are drawn first.
 */
public class QuestionChance implements Comparable<QuestionChance> {
    private final int questionId;
    private int sortKey;
    private final OptionType optionType;

    public QuestionChance(int questionId, int sortKey, OptionType optionType) {
        this.questionId = questionId;
        this.sortKey = sortKey;
        this.optionType = optionType;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public OptionType getOptionType() {
        return optionType;
    }

    @Override
    public int compareTo(QuestionChance other) {
        return sortKey < other.sortKey ? -1 : (sortKey == other.sortKey ? 0 : 1);
    }
}
