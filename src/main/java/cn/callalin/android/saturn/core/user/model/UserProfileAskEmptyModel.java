package cn.callalin.android.saturn.core.user.model;

import cn.callalin.android.saturn.sdk.model.AskTagListData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

/**
 * 问答 Tab 没有提问时的提示，附可去提问的标签
 */
public class UserProfileAskEmptyModel extends TopicItemViewModel {

    private final AskTagListData tagListData;
    private final long tagId;

    public UserProfileAskEmptyModel(AskTagListData tagListData, long tagId) {
        super(TopicItemType.USER_PROFILE_ASK_EMPTY);
        this.tagListData = tagListData;
        this.tagId = tagId;
    }

    public AskTagListData getTagListData() {
        return tagListData;
    }

    public long getTagId() {
        return tagId;
    }
}
