package com.zenranix.elrozo.android.exam.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PkerInfo implements Parcelable {
    private String callalinId;
    private String userId;
    private String nickname;
    private String avatar;
    private int gender;
    private int score;
    private long elapsed;
    private long examTime;
    private int rank;
    private String areaScope;

    public PkerInfo() {
    }

    protected PkerInfo(Parcel in) {
        callalinId = in.readString();
        userId = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        gender = in.readInt();
        score = in.readInt();
        elapsed = in.readLong();
        examTime = in.readLong();
        rank = in.readInt();
        areaScope = in.readString();
    }

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public long getExamTime() {
        return examTime;
    }

    public void setExamTime(long examTime) {
        this.examTime = examTime;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getAreaScope() {
        return areaScope;
    }

    public void setAreaScope(String areaScope) {
        this.areaScope = areaScope;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callalinId);
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeInt(gender);
        dest.writeInt(score);
        dest.writeLong(elapsed);
        dest.writeLong(examTime);
        dest.writeInt(rank);
        dest.writeString(areaScope);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PkerInfo> CREATOR = new Creator<PkerInfo>() {
        @Override
        public PkerInfo createFromParcel(Parcel in) {
            return new PkerInfo(in);
        }

        @Override
        public PkerInfo[] newArray(int size) {
            return new PkerInfo[size];
        }
    };
}
