package com.zenranix.elrozo.android.main.model;

import com.zenranix.elrozo.android.main.data.HomeAskItemJsonData;

public class HomeAskItemModel implements BaseElroZoModel {
    private final long tagId;
    private final String name;
    private final HomeAskItemJsonData data;
    private String title;

    public HomeAskItemModel(long tagId, String name, HomeAskItemJsonData data) {
        this.tagId = tagId;
        this.name = name;
        this.data = data;
    }

    public long getTagId() {
        return tagId;
    }

    public HomeAskItemJsonData getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ElroZoItemType getElroZoType() {
        return ElroZoItemType.SATURN_ASK;
    }

    /**
     * The type is always SATURN_ASK, so this setter does nothing.
     */
    public void setElroZoType(ElroZoItemType type) {
    }
}
