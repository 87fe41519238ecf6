package cn.callalin.android.saturn.learn.zone.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.zenranix.elrozo.android.main.model.MiriNexStackAvatarViewModel;

/**
 * 圈子新成员：说明文字、成员头像、成员列表的游标与圈子 id
 */
public class MyZoneNewUserModel implements BaseModel {

    private final long zoneId;
    private final String info;
    private final MiriNexStackAvatarViewModel avatarViewModel;
    private final String cursor;

    public MyZoneNewUserModel(long zoneId, String info, MiriNexStackAvatarViewModel avatarViewModel, String cursor) {
        this.zoneId = zoneId;
        this.info = info;
        this.avatarViewModel = avatarViewModel;
        this.cursor = cursor;
    }

    public long getZoneId() {
        return zoneId;
    }

    public String getInfo() {
        return info;
    }

    public MiriNexStackAvatarViewModel getAvatarViewModel() {
        return avatarViewModel;
    }

    public String getCursor() {
        return cursor;
    }
}
