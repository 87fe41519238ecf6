package cn.callalin.android.saturn.owners.publish;

import cn.callalin.android.saturn.core.db.entity.QuoteDataEntity;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.io.Serializable;
import java.util.List;

/**
 * 车主社区发帖页的参数
 */
public class OwnerNewTopicParams implements Serializable {

    public int topicType;
    public long tagId;
    public String title;
    /**
     * 进入时带入的本地图片路径
     */
    public List<String> images;
    public List<TagDetailJsonData> tags;
    public QuoteDataEntity quoteDataEntity;
    public int successAction;
    /**
     * 丢弃已有草稿，从空白开始
     */
    public boolean deleteDraft;

    public static OwnerNewTopicParams copy(OwnerNewTopicParams params) {
        OwnerNewTopicParams copy = new OwnerNewTopicParams();
        copy.topicType = params.topicType;
        copy.tagId = params.tagId;
        copy.title = params.title;
        copy.images = params.images;
        copy.tags = params.tags;
        copy.quoteDataEntity = params.quoteDataEntity;
        copy.successAction = params.successAction;
        copy.deleteDraft = params.deleteDraft;
        return copy;
    }

    public static OwnerNewTopicParams from(NewTopicParams params) {
        OwnerNewTopicParams ownerParams = new OwnerNewTopicParams();
        ownerParams.topicType = params.getTopicType();
        ownerParams.tagId = params.getTagId();
        ownerParams.title = params.getTitle();
        ownerParams.images = params.getImages();
        ownerParams.tags = params.getTags();
        ownerParams.quoteDataEntity = params.getLinkData();
        ownerParams.successAction = params.getSuccessAction();
        return ownerParams;
    }
}
