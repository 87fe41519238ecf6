package cn.callalin.android.saturn.core.topiclist.mvp.model;

import cn.callalin.android.saturn.core.topiclist.mvp.subtab.SubTab;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

import java.util.List;

/**
 * 列表中的子 Tab 栏：各个 Tab 与选中的那一个（可为 null）
 */
public class SubTabViewModel extends TopicItemViewModel {

    private final List<? extends SubTab> tabList;
    private final SubTab selectedTab;

    public SubTabViewModel(List<? extends SubTab> tabList, SubTab selectedTab) {
        super(TopicItemType.SUB_TAB);
        this.tabList = tabList;
        this.selectedTab = selectedTab;
    }

    public List<? extends SubTab> getTabList() {
        return tabList;
    }

    public SubTab getSelectedTab() {
        return selectedTab;
    }
}
