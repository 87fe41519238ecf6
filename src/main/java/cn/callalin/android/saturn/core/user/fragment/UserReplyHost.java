package cn.callalin.android.saturn.core.user.fragment;

import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;

/**
 * 打开用户的回复列表
 */
public class UserReplyHost {

    public static final UserReplyHost instance = new UserReplyHost();

    private UserReplyHost() {
    }

    public void showReplies(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        FragmentContainerActivity.launch(UserVideoCommentFragment.class, "回复列表", args);
    }
}
