package cn.callalin.android.saturn.core.user.data;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

import java.util.List;

/**
 * 个人主页一页的全部行
 */
public class FetchResult {

    private List<TopicItemViewModel> dataList;

    public List<TopicItemViewModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<TopicItemViewModel> dataList) {
        this.dataList = dataList;
    }
}
