package cn.callalin.android.saturn.core.controller;

import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.io.Serializable;
import java.util.List;

import api.ZanRequester;

/**
 * 帖子点赞的用户：按游标一页页地取
 */
public class ZanListFetchController extends DataFetcher<UserSimpleJsonData> implements Serializable {

    private long topicId;

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    @Override
    protected List<UserSimpleJsonData> fetchData(PageModel pageModel) throws Exception {
        return new ZanRequester().fetchZanList(topicId, pageModel);
    }
}
