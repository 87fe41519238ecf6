/*
 * Fetches the baoming-detail record with a GET that has no parameters and maps its data into
 * InquirySuccessDetail. request() returns the same object through fetchBaomingDetail, typed as
 * Object because the class extends the raw BaseRequestApi.
 */
package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.InquirySuccessDetail;

/**
 * 获取报名成功详情
 */
public class InquiryDetailRequest extends BaseRequestApi {
    /**
     * 获取报名成功详情
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchBaomingDetail();
    }

    public InquiryDetailRequest() {
        super();
    }

    /**
     * 拉取报名成功详情
     */
    public InquirySuccessDetail fetchBaomingDetail() throws InternalException, ApiException, HttpException {
        return httpGetData(ApiPaths.Endpoints.USER_INQUIRY_BAOMING_DETAIL, InquirySuccessDetail.class);
    }

}
