/*
 * Builds GET requests for bulletin (express) endpoints by appending query parameters to relative
 * paths with Uri.Builder. The detail request goes through the inherited toutiao client. The topic
 * list and latest publish time requests go through the Saturn API client.
 */
package cn.callalin.android.qichetoutiao.lib.bulletin;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.api.BaseToutiaoApi;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import saturn.SaturnManager;

import java.util.List;

public class BulletinApi extends BaseToutiaoApi {

    private static final String PATH = "/api/open/v3/express/detail.htm";
    private static final String TOPIC_LIST_PATH = "/api/open/business/toutiao-kuaibao/list.htm";
    private static final String LATEST_PUBLISH_TIME_PATH = "/api/open/business/toutiao-kuaibao/latest-publish-time.htm";

    public BulletinDetailEntity fetchBulletinDetail(long expressId) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(PATH).buildUpon();
        builder.appendQueryParameter("expressId", String.valueOf(expressId));
        // httpGetData from BaseToutiaoApi decodes the response data into BulletinDetailEntity.
        return httpGetData(builder.build().toString(), BulletinDetailEntity.class);
    }

    public List<TopicItemViewModel> fetchTopicList(String accountIds, String tagId, PageModel page)
            throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(TOPIC_LIST_PATH).buildUpon();
        // The caller's accountIds are sent under the name authorIds. The list is requested with
        // desc=true.
        builder.appendQueryParameter("authorIds", accountIds);
        builder.appendQueryParameter("tagId", tagId);
        builder.appendQueryParameter("desc", String.valueOf(true));
        StringBuilder url = new StringBuilder(builder.build().toString());

        // The paged call takes the URL as a StringBuilder along with the page model. The raw list
        // it returns is then converted to topic view models.
        List data = SaturnManager.getInstance().getApiClient().httpGetPageList(url, page, TopicListJsonData.class);
        return SaturnManager.getInstance().toTopicViewModels(data);
    }

    public NewMessageEntity fetchLatestPublishTime(String accountIds, String tagId) throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(LATEST_PUBLISH_TIME_PATH).buildUpon();
        builder.appendQueryParameter("authorIds", accountIds);
        builder.appendQueryParameter("tagId", tagId);
        StringBuilder url = new StringBuilder(builder.build().toString());

        // Uses the Saturn client rather than the inherited httpGetData, even though it also
        // decodes a single entity.
        return SaturnManager.getInstance().getApiClient().httpGetData(url.toString(), NewMessageEntity.class);
    }

}
