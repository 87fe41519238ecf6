package cn.callalin.android.saturn.core.user.model;

import cn.callalin.android.saturn.core.api.data.SchoolInfoJsonData;
import cn.callalin.android.saturn.sdk.data.UserJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

/**
 * 个人主页的头部：页面状态、用户资料、驾校信息与所在城市
 */
public class UserProfileTopViewModel extends TopicItemViewModel {

    private final UserProfileModel userProfileModel;
    private UserJsonData userJsonData;
    private SchoolInfoJsonData schoolInfoJsonData;
    private String city;

    public UserProfileTopViewModel(UserProfileModel userProfileModel, UserJsonData userJsonData) {
        super(TopicItemType.USER_PROFILE_TOP);
        this.userProfileModel = userProfileModel;
        this.userJsonData = userJsonData;
    }

    public UserProfileModel getUserProfileModel() {
        return userProfileModel;
    }

    public UserJsonData getUserJsonData() {
        return userJsonData;
    }

    public void setUserJsonData(UserJsonData userJsonData) {
        this.userJsonData = userJsonData;
    }

    public SchoolInfoJsonData getSchoolInfoJsonData() {
        return schoolInfoJsonData;
    }

    public void setSchoolInfoJsonData(SchoolInfoJsonData schoolInfoJsonData) {
        this.schoolInfoJsonData = schoolInfoJsonData;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
