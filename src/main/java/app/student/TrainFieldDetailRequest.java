/*
 * Fetches the detail of one training field by GET and maps it into TrainFieldDetailData. The class
 * has only the implicit constructor, so the three setters must be called before request(), which
 * delegates to fetchTrainFieldDetail.
 */
package app.student;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.TrainFieldDetailData;

/**
 * 获取训练场详情
 */
public class TrainFieldDetailRequest extends BaseRequestApi {
    /**
     * The id stays 0, and the two codes stay null, until their setters run.
     */
    private long trainFieldId;
    private String evtetecCode;
    private String cityCode;

    /**
     * 获取训练场详情
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchTrainFieldDetail();
    }

    /**
     * 获取训练场详情
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public TrainFieldDetailData fetchTrainFieldDetail() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(ApiPaths.Endpoints.TRAIN_FIELD_VIEW).buildUpon();
        // The id is appended as decimal text, so 42 becomes trainFieldId=42, and Uri.Builder
        // encodes each value.
        builder.appendQueryParameter("trainFieldId", trainFieldId + "");
        // evtetecCode and cityCode are appended as given, next to the id.
        builder.appendQueryParameter("evtetecCode", evtetecCode);
        builder.appendQueryParameter("cityCode", cityCode);
        return httpGetData(builder.toString(), TrainFieldDetailData.class);
    }

    public void setEvtetecCode(String evtetecCode) {
        this.evtetecCode = evtetecCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setTrainFieldId(long trainFieldId) {
        this.trainFieldId = trainFieldId;
    }
}
