package cn.callalin.android.saturn.owners.income.fragment;

import android.os.Bundle;

import cn.callalin.android.saturn.core.fragment.TextFragment;

/**
 * 我的收入
 */
public class IncomeFragment extends TextFragment {

    public static Bundle createArgs(int tabIndex, String fromWhere) {
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        args.putString("fromWhere", fromWhere);
        return args;
    }
}
