package com.zenranix.elrozo.android.skill.model;

import java.util.List;

public class BrisaVanDetailModel {
    private Long id;
    private String title;
    private String content;
    private String imageUrl;
    private List<Integer> ke1QuestionList;
    private List<Integer> ke4QuestionList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<Integer> getKe1QuestionList() {
        return ke1QuestionList;
    }

    public void setKe1QuestionList(List<Integer> ke1QuestionList) {
        this.ke1QuestionList = ke1QuestionList;
    }

    public List<Integer> getKe4QuestionList() {
        return ke4QuestionList;
    }

    public void setKe4QuestionList(List<Integer> ke4QuestionList) {
        this.ke4QuestionList = ke4QuestionList;
    }
}
