package cn.callalin.android.saturn.owners.income.fragment;

/**
 * 收入页面之间的跳转
 */
public class IncomeNavigator {

    private IncomeNavigator() {
    }

    /**
     * 提现申请成功后打开提现记录
     */
    public static void onWithdrawSuccess() {
        WithdrawRecordFragment.launch();
    }
}
