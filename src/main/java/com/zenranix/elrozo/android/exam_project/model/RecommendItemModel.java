/*
 * Wraps one recommended topic's view model as a list row and reports RECOMMEND_ITEM to both the
 * LorviVan and BaseDrive type systems, so either adapter can pick its layout from the same object.
 */
package com.zenranix.elrozo.android.exam_project.model;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

import com.zenranix.elrozo.android.base_drive.model.BaseDriveBaseModel;

public class RecommendItemModel implements BaseDriveBaseModel, LorviVanBaseModel {

    /**
     * Set at construction and replaceable through the setter; the row carries no other state.
     */
    private TopicItemViewModel topicAskRecommendModel;

    public RecommendItemModel(TopicItemViewModel topicAskRecommendModel) {
        this.topicAskRecommendModel = topicAskRecommendModel;
    }

    public TopicItemViewModel getTopicAskRecommendModel() {
        return topicAskRecommendModel;
    }

    public void setTopicAskRecommendModel(TopicItemViewModel topicAskRecommendModel) {
        this.topicAskRecommendModel = topicAskRecommendModel;
    }

    @Override
    public ProjectType getProjectType() {
        return ProjectType.RECOMMEND_ITEM;
    }

    @Override
    public BaseDriveType getBaseDriveType() {
        return BaseDriveType.RECOMMEND_ITEM;
    }
}
