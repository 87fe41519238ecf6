package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class ConfigurationEntity implements Serializable {
    private long itemId;
    private List<Value> specValueList;
    private int bold;
    private String categoryId;
    private String itemName;
    private String articleId;
    private String categoryName;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public List<Value> getSpecValueList() {
        return specValueList;
    }

    public void setSpecValueList(List<Value> specValueList) {
        this.specValueList = specValueList;
    }

    public int getBold() {
        return bold;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public static class Value implements Serializable {
        public String value;
        public String extraData;
    }
}
