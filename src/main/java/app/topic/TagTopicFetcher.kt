/*
 * Fetches cursor-paged topic lists for a tag from three server endpoints and converts them to view
 * models. Each method builds a GET path with query parameters, copies the caller's PageModel
 * cursor into a PageCursorRequest, and sends both through the inherited httpGetFetchMoreResponse,
 * parsing TopicListJsonData. When the response has items, its cursor is written back to
 * pageModel.nextPageCursor, so the same PageModel carries paging state between successive calls. A
 * null response yields null, and request failures surface as the declared exceptions.
 */
package app.topic

import saturn.api.BaseApi
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocation
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel
import cn.callalin.android.saturn.sdk.model.TopicListJsonData
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import util.TopicItemConverter
import paging.PageCursorRequest

class TagTopicFetcher : BaseApi() {

    /**
     * Requests one page of the essence list: tagId and order are always sent, while tagIds and
     * tags are added only when non-empty. For example, tagId 5, order 1, empty tagIds and tags "a"
     * give ...?tagId=5&order=1&tags=a.
     */
    @Throws(InternalException::class, ApiException::class, HttpException::class)
    fun fetchEssenceList(pageModel: PageModel, tagId: Long, tagIds: String, tags: String, order: Int): List<TopicItemViewModel>? {
        val urlBuilder = StringBuilder("/api/open/business/pingxingzhijia/list-jinghua.htm")
        urlBuilder.append("?")
        urlBuilder.append("tagId=").append(tagId)
        urlBuilder.append("&")
        urlBuilder.append("order=").append(order)
        if (StringUtils.isNotEmpty(tagIds)) {
            urlBuilder.append("&tagIds=").append(tagIds)
        }
        if (StringUtils.isNotEmpty(tags)) {
            urlBuilder.append("&tags=").append(tags)
        }

        val pageCursorRequest = PageCursorRequest()
        pageCursorRequest.cursor = pageModel.cursor
        val fetchMoreResponse = httpGetFetchMoreResponse(urlBuilder, pageCursorRequest, TopicListJsonData::class.java)
        return if (fetchMoreResponse != null) {
            // The next cursor is set only for a non-empty page, so an empty page leaves
            // nextPageCursor as it was.
            if (CollectionUtils.isNotEmpty(fetchMoreResponse.list)) {
                pageModel.nextPageCursor = fetchMoreResponse.cursor
            }
            // Items are tagged with the tag topic list location, and the three trailing arguments
            // are fixed at 0L, false and 0L.
            TopicItemConverter.convertList(fetchMoreResponse.list, PageLocation.tagTopicList, 0L, false, 0L)
        } else null
    }


    /**
     * 获取最新的问答
     */
    @Throws(InternalException::class, ApiException::class, HttpException::class)
    fun fetchNewestAsk(pageModel: PageModel, tagId: Long, tagIds: String, tags: String, order: Int): List<TopicItemViewModel>? {
        // Uses the same query rules as fetchEssenceList, against the newest-ask endpoint.
        val urlBuilder = StringBuilder("/api/open/business/pingxingzhijia/newest-ask.htm")
        urlBuilder.append("?")
        urlBuilder.append("tagId=").append(tagId)
        urlBuilder.append("&")
        urlBuilder.append("order=").append(order)
        if (StringUtils.isNotEmpty(tagIds)) {
            urlBuilder.append("&tagIds=").append(tagIds)
        }
        if (StringUtils.isNotEmpty(tags)) {
            urlBuilder.append("&tags=").append(tags)
        }

        val pageCursorRequest = PageCursorRequest()
        pageCursorRequest.cursor = pageModel.cursor
        val fetchMoreResponse = httpGetFetchMoreResponse(urlBuilder, pageCursorRequest, TopicListJsonData::class.java)
        return if (fetchMoreResponse != null) {
            if (CollectionUtils.isNotEmpty(fetchMoreResponse.list)) {
                pageModel.nextPageCursor = fetchMoreResponse.cursor
            }
            // Newest asks use the tag ask list location, as fetchTagAskList does.
            TopicItemConverter.convertList(fetchMoreResponse.list, PageLocation.tagAskList, 0L, false, 0L)
        } else null
    }

    /**
     * 获取精华提问列表
     */
    @Throws(InternalException::class, ApiException::class, HttpException::class)
    fun fetchTagAskList(pageModel: PageModel, tagId: Long): List<TopicItemViewModel>? {
        val pageCursorRequest = PageCursorRequest()
        pageCursorRequest.cursor = pageModel.cursor
        // This endpoint gets only tagId, and no order or filter parameters are sent.
        val sb = StringBuilder("/api/open/business/pingxingzhijia/list-jinghua-ask.htm")
        sb.append("?").append("tagId=").append(tagId)
        val fetchMoreResponse = httpGetFetchMoreResponse(sb, pageCursorRequest, TopicListJsonData::class.java)
        return if (fetchMoreResponse != null) {
            if (CollectionUtils.isNotEmpty(fetchMoreResponse.list)) {
                pageModel.nextPageCursor = fetchMoreResponse.cursor
            }
            TopicItemConverter.convertList(fetchMoreResponse.list, PageLocation.tagAskList, 0L, false, 0L)
        } else null
    }
}
