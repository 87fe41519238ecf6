/*
 * Wraps a list of ArticleListEntity as one item that reports SHORT_VIDEO to BaseElroZoModel code
 * and JIAQU_VIDEO to BaseDriveBaseModel code; both types are fixed.
 */
package com.zenranix.elrozo.android.main.model;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import com.zenranix.elrozo.android.base_drive.model.BaseDriveBaseModel;

import java.util.List;

public class ShortVideoModel implements BaseDriveBaseModel, BaseElroZoModel {
    private List<ArticleListEntity> articleListEntityList;

    /**
     * The list can only be given here; there is no setter, and setElroZoType ignores its argument.
     */
    public ShortVideoModel(List<ArticleListEntity> articleListEntityList) {
        this.articleListEntityList = articleListEntityList;
    }

    @Override
    public ElroZoItemType getElroZoType() {
        return ElroZoItemType.SHORT_VIDEO;
    }

    @Override
    public void setElroZoType(ElroZoItemType type) {

    }

    public List<ArticleListEntity> getArticleListEntityList() {
        return articleListEntityList;
    }

    @Override
    public BaseDriveType getBaseDriveType() {
        return BaseDriveType.JIAQU_VIDEO;
    }
}
