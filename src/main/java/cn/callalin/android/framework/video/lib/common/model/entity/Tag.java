package cn.callalin.android.framework.video.lib.common.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 视频标签
 */
public class Tag implements Parcelable {

    private long id;
    private String name;
    private TagActionInfo actionInfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TagActionInfo getActionInfo() {
        return actionInfo;
    }

    public void setActionInfo(TagActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    public Tag() {
    }

    protected Tag(Parcel in) {
        id = in.readLong();
        name = in.readString();
        String action = in.readString();
        actionInfo = action == null ? null : JSON.parseObject(action, TagActionInfo.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(actionInfo == null ? null : JSON.toJSONString(actionInfo));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
