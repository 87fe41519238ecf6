package com.zenranix.elrozo.android.exam.data;

public class ErrorTagItem {
    private int tagId;
    private String tagName;
    private float errorRate;

    public int getTagId() {
        return tagId;
    }

    public ErrorTagItem setTagId(int tagId) {
        this.tagId = tagId;
        return this;
    }

    public String getTagName() {
        return tagName;
    }

    public ErrorTagItem setTagName(String tagName) {
        this.tagName = tagName;
        return this;
    }

    public float getErrorRate() {
        return errorRate;
    }

    public ErrorTagItem setErrorRate(float errorRate) {
        this.errorRate = errorRate;
        return this;
    }
}
