/*
 * Wraps five form-encoded POST endpoints of the school service: uploading images for a school,
 * correcting the name, location or another detail of an existing record, and adding a new record.
 * Each public method builds a fresh NameValuePair list and adds its required fields in a fixed
 * order. It appends optional fields only when they carry a value, then hands the list to the
 * inherited httpPost. No state is kept between calls, so one instance can serve any number of
 * requests.
 */
package evtetec.api;

import http.NameValuePair;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.core.api.BaseApi;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Every call blocks until httpPost returns and throws on any failure; the fragments here call
 * these methods inside CallalinConfig.execute.
 */
public class SchoolApi extends BaseApi {
    /**
     * Form field names shared by several requests; renaming a key changes every endpoint that uses
     * it.
     */
    private static final String IMAGES_KEY = "images";
    private static final String LONGITUDE_KEY = "longitude";
    private static final String LATITUDE_KEY = "latitude";
    private static final String CITY_CODE_KEY = "cityCode";
    private static final String PHONE_KEY = "phone";
    private static final String NAME_KEY = "name";
    private static final String EVTETEC_ID_KEY = "evtetecId";
    private static final String DATA_ID_KEY = "dataId";

    /**
     * Relative endpoint paths, one per public method, passed to httpPost as they are.
     */
    private static final String CREATE_IMAGE_PATH = "/api/open/v3/evtetec-image/create.htm";
    private static final String CORRECT_NAME_PATH = "/api/open/v3/evtetec-correction/name.htm";
    private static final String CORRECT_LOCATION_PATH = "/api/open/v3/evtetec-correction/location.htm";
    private static final String CORRECT_OTHER_PATH = "/api/open/v3/evtetec-correction/other.htm";
    private static final String ADD_INFO_PATH = "/api/open/v3/evtetec-add-info/create.htm";

    private static final String TARGET_KEY = "target";
    private static final String ADDRESS_KEY = "address";
    private static final String REMARK_KEY = "remark";

    /**
     * 创建图片
     */
    public void uploadImages(String evtetecId, String images) throws InternalException, ApiException, HttpException {
        // Sends evtetecId and the images string in every case, even when images is an empty JSON
        // array such as "[]"; callers pass the upload list already serialised.
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new NameValuePair(EVTETEC_ID_KEY, evtetecId));
        parameters.add(new NameValuePair(IMAGES_KEY, images));
        httpPost(CREATE_IMAGE_PATH, parameters);
    }

    /**
     * Target and dataId pick the record, and images is a pre-serialised string that is left out
     * when null or empty, so a text-only correction sends three fields.
     */
    public void correctName(String target, String dataId, String name, String images) throws InternalException, ApiException, HttpException {
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new NameValuePair(TARGET_KEY, target));
        parameters.add(new NameValuePair(DATA_ID_KEY, dataId));
        parameters.add(new NameValuePair(NAME_KEY, name));
        if (StringUtils.isNotEmpty(images)) {
            parameters.add(new NameValuePair(IMAGES_KEY, images));
        }
        httpPost(CORRECT_NAME_PATH, parameters);
    }

    /**
     * Same shape as correctName, but the free text goes under the remark key; CorrectNameFragment
     * sends its input through this method.
     */
    public void correctOther(String target, String dataId, String remark, String images) throws InternalException, ApiException, HttpException {
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new NameValuePair(TARGET_KEY, target));
        parameters.add(new NameValuePair(DATA_ID_KEY, dataId));
        parameters.add(new NameValuePair(REMARK_KEY, remark));
        if (StringUtils.isNotEmpty(images)) {
            parameters.add(new NameValuePair(IMAGES_KEY, images));
        }
        httpPost(CORRECT_OTHER_PATH, parameters);
    }

    /**
     * Sends both coordinates in every case, formatted by String.valueOf, so 116.4 becomes "116.4"
     * and an unset 0.0 is sent as "0.0".
     */
    public void correctLocation(String target, String dataId, String address, double longitude, double latitude) throws InternalException, ApiException, HttpException {
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new NameValuePair(TARGET_KEY, target));
        parameters.add(new NameValuePair(DATA_ID_KEY, dataId));
        parameters.add(new NameValuePair(ADDRESS_KEY, address));
        parameters.add(new NameValuePair(LONGITUDE_KEY, String.valueOf(longitude)));
        parameters.add(new NameValuePair(LATITUDE_KEY, String.valueOf(latitude)));
        httpPost(CORRECT_LOCATION_PATH, parameters);
    }

    /**
     * Only name and cityCode are mandatory; phone and address are dropped when empty. Images
     * arrive as a list and are turned into a JSON array string here, unlike the other methods,
     * which take them pre-serialised.
     */
    public void addInfo(String name, String cityCode, String phone, String address, double longitude, double latitude, List<String> images) throws InternalException, ApiException, HttpException {
        List<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new NameValuePair(NAME_KEY, name));
        parameters.add(new NameValuePair(CITY_CODE_KEY, cityCode));
        if (StringUtils.isNotEmpty(phone)) {
            parameters.add(new NameValuePair(PHONE_KEY, phone));
        }
        if (StringUtils.isNotEmpty(address)) {
            parameters.add(new NameValuePair(ADDRESS_KEY, address));
        }
        // Coordinates are sent as a pair and only when both are positive: (116.4, 39.9) is sent,
        // while (-74.0, 40.7) or an unset (0, 0) sends neither.
        if (longitude > 0 && latitude > 0) {
            parameters.add(new NameValuePair(LONGITUDE_KEY, String.valueOf(longitude)));
            parameters.add(new NameValuePair(LATITUDE_KEY, String.valueOf(latitude)));
        }
        if (CollectionUtils.isNotEmpty(images)) {
            parameters.add(new NameValuePair(IMAGES_KEY, JSON.toJSONString(images)));
        }
        httpPost(ADD_INFO_PATH, parameters);
    }

}
