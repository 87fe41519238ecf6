/*
 * Fetches one page of environment images for a training field. Three constructors set trainFieldId
 * and, optionally, page and limit; any field they leave out keeps its default. Setters can change
 * any field before fetchTrainFieldImages builds the query. httpGetPageData then maps the reply
 * into a PageModuleData of EnvironmentItemEntity.
 */
package app.student;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;

/**
 * 获取训练场图片列表
 */
public class TrainFieldImageListRequest extends BaseRequestApi {
    private long trainFieldId;
    /**
     * These are the defaults the shorter constructors keep. new TrainFieldImageListRequest(9) asks
     * for page 1 with limit 25, and (9, 3) asks for page 3 with limit 25.
     */
    private int page = 1;
    private int limit = 25;

    /**
     * 获取训练场图片列表
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchTrainFieldImages();
    }

    public TrainFieldImageListRequest(long trainFieldId) {
        super();
        this.trainFieldId = trainFieldId;
    }

    public TrainFieldImageListRequest(long trainFieldId, int page) {
        super();
        this.trainFieldId = trainFieldId;
        this.page = page;
    }

    public TrainFieldImageListRequest(long trainFieldId, int page, int limit) {
        super();
        this.trainFieldId = trainFieldId;
        this.page = page;
        this.limit = limit;
    }

    /**
     * 拉取环境图片
     */
    public PageModuleData<EnvironmentItemEntity> fetchTrainFieldImages() throws InternalException, ApiException, HttpException {
        // Parameters go out in the order trainFieldId, page, limit, as in
        // ?trainFieldId=9&page=1&limit=25.
        Uri.Builder trainFieldImageBuilder = Uri.parse(ApiPaths.Endpoints.TRAIN_FIELD_IMAGE_LIST).buildUpon();
        trainFieldImageBuilder.appendQueryParameter("trainFieldId", String.valueOf(trainFieldId));
        trainFieldImageBuilder.appendQueryParameter("page", String.valueOf(page));
        trainFieldImageBuilder.appendQueryParameter("limit", String.valueOf(limit));
        return httpGetPageData(trainFieldImageBuilder.toString(), EnvironmentItemEntity.class);
    }

    public void setTrainFieldId(long trainFieldId) {
        this.trainFieldId = trainFieldId;
    }

    /**
     * The URL is rebuilt on every fetch, so one instance can be reused for paging by calling
     * setPage between requests.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
