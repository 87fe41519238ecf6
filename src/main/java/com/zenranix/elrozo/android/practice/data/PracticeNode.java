package com.zenranix.elrozo.android.practice.data;

public class PracticeNode {
    private String label;
    private int tagId;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
