package cn.callalin.android.saturn.core.user.model;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

/**
 * 选中的 Tab 第一页没有内容时的提示
 */
public class UserProfileEmptyModel extends TopicItemViewModel {

    public UserProfileEmptyModel() {
        super(TopicItemType.USER_PROFILE_EMPTY);
    }
}
