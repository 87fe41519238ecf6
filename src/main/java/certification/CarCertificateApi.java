/*
 * Wraps the car certificate endpoints on top of ApiClient: listing a user's certificates, viewing
 * one, submitting or updating, deleting, and fetching the activity list. ApiClient gets the host,
 * signing key and extra parameters through the three overrides. Each public method builds a path
 * or a NameValuePair form and calls one of ApiClient's GET or POST helpers. Every method returns
 * its parsed result directly and lets InternalException, ApiException and HttpException reach the
 * caller.
 */
package certification;

import http.NameValuePair;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.owners.certification.model.CertificateInfo;
import cn.callalin.android.saturn.owners.certification.model.PrivilegeModel;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarCertificateApi extends ApiClient {

    /**
     * Paths that end in a query key are completed by appending the raw argument, with no encoding
     * done in this class.
     */
    private final static String listAllPath = "/api/open/car-certificate/list-all.htm?userId=";
    private final static String listPath = "/api/open/car-certificate/list.htm?userId=";
    private final static String submitPath = "/api/open/car-certificate/submit.htm";
    private final static String updatePath = "/api/open/car-certificate/update.htm";
    private final static String activityListPath = "/api/open/car-certificate/activity-list.htm";
    private final static String deletePath = "/api/open/car-certificate/delete.htm";
    private final static String viewPath = "/api/open/car-certificate/view.htm?id=";

    @Override
    protected String getApiHost() {
        return "http://car-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    protected Map<String, String> getExtraParams() {
        // A fresh map is built on each call, holding the single fixed parameter handed to
        // ApiClient.
        Map<String, String> params = new HashMap<>();
        params.put("_saturnVersion", "11.7");
        return params;
    }

    public List<CarVerifyListJsonData> listAllCertificates(String userId)
            throws InternalException, ApiException, HttpException {
        // Parses the data array through httpGetDataList, while listCertificates takes the raw
        // response and calls getDataArray itself.
        return httpGetDataList(listAllPath + userId,
                CarVerifyListJsonData.class);
    }

    public List<CarVerifyListJsonData> listCertificates(String userId)
            throws InternalException, ApiException, HttpException {
        return httpGet(listPath + userId).getDataArray(
                CarVerifyListJsonData.class);
    }

    public void submitCertificate(CertificateInfo info)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // carSerialId is always sent. Each optional field below is added only when
        // StringUtils.isNotEmpty accepts its value.
        params.add(new NameValuePair("carSerialId", info.getCarSerialId()));

        if (StringUtils.isNotEmpty(info.getCarNo())) {
            params.add(new NameValuePair("carNo", info.getCarNo()));
        }
        if (StringUtils.isNotEmpty(info.getDriverRegTime())) {
            params.add(new NameValuePair("driverRegTime", info
                    .getDriverRegTime()));
        }
        if (StringUtils.isNotEmpty(info.getDriverIssueTime())) {
            params.add(new NameValuePair("driverIssueTime", info
                    .getDriverIssueTime()));
        }
        if (StringUtils.isNotEmpty(info.getScannedDriverRegTime())) {
            params.add(new NameValuePair("scannedDriverRegTime", info
                    .getScannedDriverRegTime()));
        }
        if (StringUtils.isNotEmpty(info.getScannedDriverIssueTime())) {
            params.add(new NameValuePair("scannedDriverIssueTime", info
                    .getScannedDriverIssueTime()));
        }
        if (StringUtils.isNotEmpty(info.getScannedCarNo())) {
            params.add(new NameValuePair("scannedCarNo", info.getScannedCarNo()));
        }
        String path;
        // A non-empty id turns the call into an update: the id is sent and the update path is
        // used. Otherwise it goes to the submit path as a new certificate.
        if (StringUtils.isNotEmpty(info.getId())) {
            params.add(new NameValuePair("id", info.getId()));
            path = updatePath;
        } else {
            path = submitPath;
        }
        // The image list is always sent, as a single field holding its fastjson serialization.
        params.add(new NameValuePair("driverImageList", JSON.toJSONString(info
                .getDriverImageList())));

        httpPost(path, params);
    }

    public List<PrivilegeModel> getActivityList()
            throws InternalException, ApiException, HttpException {
        return httpGetDataList(activityListPath, PrivilegeModel.class);
    }

    public void deleteCertificate(String reason, long id)
            throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // The numeric id is sent as decimal text, so 42 becomes "42".
        params.add(new NameValuePair("id", "" + id));
        params.add(new NameValuePair("reason", reason));
        httpPost(deletePath, params);
    }

    public CarVerifyListJsonData getCertificate(String id)
            throws InternalException, ApiException, HttpException {
        // Parses the single data object into the same CarVerifyListJsonData type that the list
        // calls return.
        return httpGetData(viewPath + id, CarVerifyListJsonData.class);
    }
}
