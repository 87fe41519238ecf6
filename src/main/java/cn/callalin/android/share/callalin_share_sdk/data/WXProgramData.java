package cn.callalin.android.share.callalin_share_sdk.data;

import android.os.Parcel;

import cn.callalin.android.share.callalin_share_sdk.contract.ShareExtraData;

/**
 * 以微信小程序卡片分享时的小程序信息
 */
public class WXProgramData implements ShareExtraData {

    private String userName;
    private String path;
    private String programId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public WXProgramData() {
    }

    protected WXProgramData(Parcel in) {
        userName = in.readString();
        path = in.readString();
        programId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(path);
        dest.writeString(programId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WXProgramData> CREATOR = new Creator<WXProgramData>() {
        @Override
        public WXProgramData createFromParcel(Parcel in) {
            return new WXProgramData(in);
        }

        @Override
        public WXProgramData[] newArray(int size) {
            return new WXProgramData[size];
        }
    };
}
