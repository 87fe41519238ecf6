package cn.callalin.android.saturn.core.user.model;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

/**
 * Tab 下方的两项计数，如“精华 / 主题”、“待采纳 / 已采纳”
 */
public class UserProfileExtraModel extends TopicItemViewModel {

    private final String leftTitle;
    private final String rightTitle;
    private final int leftCount;
    private final int rightCount;

    public UserProfileExtraModel(String leftTitle, String rightTitle, int leftCount, int rightCount) {
        super(TopicItemType.USER_PROFILE_EXTRA);
        this.leftTitle = leftTitle;
        this.rightTitle = rightTitle;
        this.leftCount = leftCount;
        this.rightCount = rightCount;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public int getRightCount() {
        return rightCount;
    }
}
