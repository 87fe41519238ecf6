package cn.callalin.android.saturn.owners.income.fragment;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.fragment.TextFragment;

/**
 * 收入详情
 */
public class IncomeDetailFragment extends TextFragment {

    public static void launch() {
        FragmentContainerActivity.launch(IncomeDetailFragment.class, "收入详情");
    }
}
