package cn.callalin.android.saturn.core.user.model;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

/**
 * 用户被封号时头部下方的提示
 */
public class UserProfileForbiddenModel extends TopicItemViewModel {

    public UserProfileForbiddenModel() {
        super(TopicItemType.USER_PROFILE_FORBIDDEN);
    }
}
