package cn.callalin.android.saturn.owners.model.viewmodel;

/**
 * 悬赏播报行：一句播报与点击打开的地址
 */
public class JXRewardReportViewModel extends JXItemViewModel {

    public final String text;
    public final String actionUrl;

    public JXRewardReportViewModel(String text, String actionUrl) {
        super(JXItemType.JX_REWARD_REPORT);
        this.text = text;
        this.actionUrl = actionUrl;
    }
}
