package api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.List;

import saturn.api.BaseApi;

/**
 * 社区标签接口：车系对应的标签，按id批量读取标签详情
 */
public class PracticeCounter extends BaseApi {

    private static final String PATH_TAG_DETAIL = "/api/open/tag/get-tag-detail.htm";
    private static final String PATH_TAG_LIST = "/api/open/tag/list-tag-detail.htm";

    public TagDetailJsonData fetchDetail(long carSerialId) throws ApiException, HttpException, InternalException {
        return httpGetData(PATH_TAG_DETAIL + "?carSerialId=" + carSerialId, TagDetailJsonData.class);
    }

    public List<TagDetailJsonData> loadTags(Long[] tagIds) throws ApiException, HttpException, InternalException {
        StringBuilder ids = new StringBuilder();
        for (Long tagId : tagIds) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(tagId);
        }
        return httpGetDataList(PATH_TAG_LIST + "?tagIds=" + ids, TagDetailJsonData.class);
    }
}
