package cn.callalin.android.saturn.core.newly.search.data.http.model;

import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

import java.io.Serializable;
import java.util.List;

/**
 * 用户搜索的一页结果
 */
public class SearchUserListResponse implements Serializable {

    private List<UserSimpleJsonData> itemList;
    private boolean hasMore;

    public List<UserSimpleJsonData> getItemList() {
        return itemList;
    }

    public void setItemList(List<UserSimpleJsonData> itemList) {
        this.itemList = itemList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
