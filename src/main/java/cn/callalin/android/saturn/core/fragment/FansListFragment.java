package cn.callalin.android.saturn.core.fragment;

/**
 * 粉丝列表：参数 key_user_ID 为用户
 */
public class FansListFragment extends TextFragment {
}
