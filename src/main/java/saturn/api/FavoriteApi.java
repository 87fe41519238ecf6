package saturn.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.ArrayList;
import java.util.List;

import paging.FetchMoreResponse;
import paging.PageCursorRequest;
import saturn.SaturnManager;

/**
 * 当前用户收藏的帖子，按游标分页
 */
public class FavoriteApi extends BaseApi {

    private static final String FAVORITE_TOPICS_PATH = "/api/open/favor/list-topic.htm";

    public List<TopicItemViewModel> fetchFavoriteTopics(PageModel pageModel) throws InternalException, ApiException, HttpException {
        PageCursorRequest request = new PageCursorRequest();
        request.setCursor(pageModel.getCursor());
        FetchMoreResponse<TopicListJsonData> response = httpGetFetchMoreResponse(new StringBuilder(FAVORITE_TOPICS_PATH),
                request, TopicListJsonData.class);
        List<TopicItemViewModel> items = new ArrayList<>();
        if (response == null || CollectionUtils.isEmpty(response.getList())) {
            pageModel.setHasMore(false);
            return items;
        }
        pageModel.setNextPageCursor(response.getCursor());
        pageModel.setHasMore(response.isHasMore());
        for (TopicListJsonData topic : response.getList()) {
            items.add(SaturnManager.getInstance().buildTopicItemViewModel(topic));
        }
        return items;
    }
}
