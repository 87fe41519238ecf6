package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * 社区标签
 */
public class TagDetailJsonData implements Serializable {

    private long tagId;
    private long tagType;
    private String tagName;
    private String labelName;
    private String logo;
    private boolean removable = true;

    public TagDetailJsonData() {
    }

    public TagDetailJsonData(String tagName, long tagType, String labelName) {
        this.tagName = tagName;
        this.tagType = tagType;
        this.labelName = labelName;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public long getTagType() {
        return tagType;
    }

    public void setTagType(long tagType) {
        this.tagType = tagType;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }
}
