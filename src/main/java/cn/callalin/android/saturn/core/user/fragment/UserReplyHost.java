package cn.callalin.android.saturn.core.user.fragment;

import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.fragment.TextFragment;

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
        FragmentContainerActivity.launch(TextFragment.class, "回复列表", args);
    }
}
