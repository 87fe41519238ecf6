package com.zenranix.elrozo.android.spurt.model;

/**
 * One user who won an award in the sprint, as the server lists them.
 */
public class UserModel {
    public String userName;
    public String userAvatar;
    public String projectTitle;
    public String awardName;
    public long createTime;
}
