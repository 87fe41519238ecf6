/*
 * Asks for training fields inside a longitude/latitude box within a city and returns the data
 * array as TrainFieldMapEntity objects. Unlike the Uri.Builder requests, it builds its URL with
 * UrlBuilder and sends it through fetchResponse. Callers set the box, the city code and the limit
 * through setters before request(), and the getters return whatever was last set.
 */
package app.student;

import app.api.url.UrlBuilder;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.TrainFieldMapEntity;

import java.util.List;

/**
 * 获取训练场地图
 */
public class TrainFieldMapRequest extends BaseRequestApi<List<TrainFieldMapEntity>> {
    private String cityCode = "";
    /**
     * All bounds and the limit start at 0, and cityCode starts as the empty string. These values
     * are sent as they stand, so a request with no setters called asks for a zero-size box at 0,0
     * with limit 0.
     */
    private double minLongitude = 0.0d;
    private double maxLongitude = 0.0d;
    private double minLatitude = 0.0d;
    private double maxLatitude = 0.0d;
    private int limit = 0;

    /**
     * 获取训练场地图
     */
    @Override
    public List<TrainFieldMapEntity> request() throws InternalException, ApiException, HttpException {
        UrlBuilder urlBuilder = new UrlBuilder(ApiPaths.Endpoints.TRAIN_FIELD_LIST_BY_SPATIAL);
        // Parameters are added in a fixed order: cityCode, then the longitude pair, then the
        // latitude pair, then limit.
        urlBuilder.addParam("cityCode", cityCode);
        urlBuilder.addParam("minLongitude", minLongitude);
        urlBuilder.addParam("maxLongitude", maxLongitude);
        urlBuilder.addParam("minLatitude", minLatitude);
        urlBuilder.addParam("maxLatitude", maxLatitude);
        urlBuilder.addParam("limit", limit);
        return fetchResponse(urlBuilder.build()).getDataArray("data", TrainFieldMapEntity.class);
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getMinLongitude() {
        return minLongitude;
    }

    public void setMinLongitude(double minLongitude) {
        this.minLongitude = minLongitude;
    }

    public double getMaxLongitude() {
        return maxLongitude;
    }

    public void setMaxLongitude(double maxLongitude) {
        this.maxLongitude = maxLongitude;
    }

    public double getMinLatitude() {
        return minLatitude;
    }

    public void setMinLatitude(double minLatitude) {
        this.minLatitude = minLatitude;
    }

    public double getMaxLatitude() {
        return maxLatitude;
    }

    public void setMaxLatitude(double maxLatitude) {
        this.maxLatitude = maxLatitude;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
