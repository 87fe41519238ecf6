package cn.callalin.android.saturn.owners.income.fragment;

/**
 * 零钱提现
 */
public class WithdrawFragment extends BalanceFragment {
}
