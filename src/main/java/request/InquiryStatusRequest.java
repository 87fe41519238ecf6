/*
 * Location-aware JSON request for the user inquiry status endpoint, parsed into InquiryStatusData;
 * host, signing and city/coordinate parameters come from LocationAwareRequest.
 */
package request;

import cn.callalin.android.mars.student.api.po.InquiryStatusData;
import requestbuilder.LocationAwareRequest;

public class InquiryStatusRequest extends LocationAwareRequest<InquiryStatusData> {
    private static final String INQUIRY_STATUS_PATH = "/api/open/v3/user-inquiry/get-status.htm";

    @Override
    protected String getUrlPath() {
        return INQUIRY_STATUS_PATH;
    }

    @Override
    protected Class<InquiryStatusData> getResponseClass() {
        return InquiryStatusData.class;
    }
}
