/*
 * Requests comments for a precomputed list of ids. setIdListData turns the ids into a
 * comma-separated query value, and getPage fetches those comments through getCommentPage. The
 * returned page takes its cursor and hasMore from the IdListData rather than from the list
 * response, so paging follows the id source. setIdListData must be called before getPage, because
 * getPage reads idListData.
 */
package dianping;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.refactor.business.comment.model.IdListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认请求提交的参数是：idList，key分别为ID_LIST_PARAM
 */
public class CommentListRequest extends BaseCommentRequest {
    private static final String ID_LIST_PARAM = "idList";
    /**
     * Kept for its paging state, which getPage copies onto the result.
     */
    private IdListData idListData;
    private String idList;
    /**
     * Defaults to 0 and is sent as "0" when never set.
     */
    private long topic;
    private String placeToken;

    @Override
    public Object request() throws InternalException, ApiException,
            HttpException {
        // Extends the raw BaseCommentRequest, so the result is typed Object; it is the
        // PageModuleData from getPage.
        return getPage();
    }

    public PageModuleData<CommentItemData> getPage() throws InternalException, ApiException,
            HttpException {
        Uri.Builder builder = Uri.parse("/api/open/dianping/get-list.htm").buildUpon();
        builder.appendQueryParameter(ID_LIST_PARAM, idList);
        // placeToken is sent only when non-empty; idList and topic are always sent.
        if (StringUtils.isNotEmpty(placeToken)) {
            builder.appendQueryParameter("placeToken", placeToken);
        }
        builder.appendQueryParameter("topic", String.valueOf(topic));
        // 分页信息取自idList数据
        PageModuleData<CommentItemData> pageData = getCommentPage(builder.toString(), null);
        pageData.setCursor(idListData.getCursor());
        pageData.setHasMore(idListData.isHasMore());
        return pageData;
    }

    public String getIdList() {
        return idList;
    }

    /**
     * idListData must be non-null. Ids [12, 34] become "12,34", and a null or empty item list
     * joins no ids. Returns this so calls can be chained.
     */
    public CommentListRequest setIdListData(IdListData idListData) {
        this.idListData = idListData;

        List<String> ids = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(idListData.getItemList())) {
            for (Long id : idListData.getItemList()) {
                ids.add(String.valueOf(id));
            }
        }
        // 将List合并成一个String
        idList = StringUtils.join(ids, ",");
        return this;
    }

    public long getTopic() {
        return topic;
    }

    public CommentListRequest setTopic(long topic) {
        this.topic = topic;
        return this;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public CommentListRequest setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
        return this;
    }
}
