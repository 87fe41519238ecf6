package cn.callalin.android.saturn.owners.income.fragment;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.fragment.TextFragment;

/**
 * 提现记录
 */
public class WithdrawRecordFragment extends TextFragment {

    public static void launch() {
        FragmentContainerActivity.launch(WithdrawRecordFragment.class, "提现记录");
    }
}
