/*
 * Header row for the recommended-topic block, carrying a tag id, tag name and total count; every
 * setter returns this, so LorviVanService fills a header in one chained call.
 */
package com.zenranix.elrozo.android.exam_project.model;

import com.zenranix.elrozo.android.base_drive.model.BaseDriveBaseModel;

public class RecommendTitleModel implements BaseDriveBaseModel, LorviVanBaseModel {

    private long tagId;
    private String tagName;
    private int count;
    /**
     * Set true only by the empty-list builder, marking a header shown above the placeholder row
     * when no recommendations came back; otherwise it stays false.
     */
    private boolean empty;

    public RecommendTitleModel setTagId(long tagId) {
        this.tagId = tagId;
        return this;
    }

    public long getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public RecommendTitleModel setTagName(String tagName) {
        this.tagName = tagName;
        return this;
    }

    public int getCount() {
        return count;
    }

    public RecommendTitleModel setCount(int count) {
        this.count = count;
        return this;
    }

    @Override
    public ProjectType getProjectType() {
        return ProjectType.RECOMMEND_TITLE;
    }

    public boolean isEmpty() {
        return empty;
    }

    public RecommendTitleModel setEmpty(boolean empty) {
        this.empty = empty;
        return this;
    }

    @Override
    public BaseDriveType getBaseDriveType() {
        return BaseDriveType.RECOMMEND_TITLE;
    }
}
