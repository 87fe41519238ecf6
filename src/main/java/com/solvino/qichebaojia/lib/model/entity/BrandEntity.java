package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class BrandEntity implements Serializable {
    /**
     * Stands for all of them, as the first choice of a list.
     */
    public static final BrandEntity ALL = new BrandEntity();

    static {
        ALL.setId(-1);
        ALL.setName("全部品牌");
    }

    private long id;
    private String name;
    private String logoUrl;
    private String country;
    private long articleId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
