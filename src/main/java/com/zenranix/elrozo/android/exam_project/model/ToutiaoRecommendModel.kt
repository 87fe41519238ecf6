package com.zenranix.elrozo.android.exam_project.model

class ToutiaoRecommendModel(val articleId: Long) : LorviVanBaseModel {
    override fun getProjectType(): LorviVanBaseModel.ProjectType = LorviVanBaseModel.ProjectType.RECOMMEND_TOUTIAO
}
