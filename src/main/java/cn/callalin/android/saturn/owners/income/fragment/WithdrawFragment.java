package cn.callalin.android.saturn.owners.income.fragment;

import cn.callalin.android.saturn.core.fragment.TextFragment;

/**
 * 零钱提现
 */
public class WithdrawFragment extends TextFragment {
}
