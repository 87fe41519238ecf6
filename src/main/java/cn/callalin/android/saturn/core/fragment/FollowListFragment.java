package cn.callalin.android.saturn.core.fragment;

/**
 * 关注列表：参数 key_user_ID 为用户
 */
public class FollowListFragment extends TextFragment {
}
