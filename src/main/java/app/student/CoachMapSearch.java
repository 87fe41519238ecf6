/*
 * Looks up coaches inside a longitude/latitude rectangle within a city and returns the "data"
 * array as CoachMapEntity items. The caller sets the city code, the four bounds and a limit
 * through setters, then calls request(). request() adds all six through UrlBuilder in one fixed
 * order. The class is typed, so request() returns the list itself.
 */
package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.CoachMapEntity;

import java.util.List;

import url.UrlBuilder;

public class CoachMapSearch
        extends BaseRequestApi<List<CoachMapEntity>> {
    /**
     * If never set, these defaults go out as they stand: an empty city code and zero for every
     * bound and the limit. A request with no setters therefore asks for a zero-size box at
     * longitude 0, latitude 0.
     */
    private String cityCode = "";
    private int limit = 0;
    private double maxLatitude = 0.0D;
    private double maxLongitude = 0.0D;
    private double minLatitude = 0.0D;
    private double minLongitude = 0.0D;

    @Override
    public List<CoachMapEntity> request()
            throws InternalException, ApiException, HttpException {
        // Nothing here swaps or checks the bounds, so each min/max pair is sent exactly as the
        // caller set it. The order is minLongitude, maxLongitude, minLatitude, maxLatitude, then
        // limit.
        UrlBuilder urlBuilder = new UrlBuilder("/api/open/v3/coach/list-by-spatial.htm");
        urlBuilder.addParam("cityCode", this.cityCode);
        urlBuilder.addParam("minLongitude", this.minLongitude);
        urlBuilder.addParam("maxLongitude", this.maxLongitude);
        urlBuilder.addParam("minLatitude", this.minLatitude);
        urlBuilder.addParam("maxLatitude", this.maxLatitude);
        urlBuilder.addParam("limit", this.limit);
        // Only the "data" array is read from the response. The rest of the reply is ignored here.
        return fetchResponse(urlBuilder.build()).getDataArray("data",
                CoachMapEntity.class);
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getMinLongitude() {
        return this.minLongitude;
    }

    public void setMinLongitude(double minLongitude) {
        this.minLongitude = minLongitude;
    }

    public double getMaxLongitude() {
        return this.maxLongitude;
    }

    public void setMaxLongitude(double maxLongitude) {
        this.maxLongitude = maxLongitude;
    }

    public double getMinLatitude() {
        return this.minLatitude;
    }

    public void setMinLatitude(double minLatitude) {
        this.minLatitude = minLatitude;
    }

    public double getMaxLatitude() {
        return this.maxLatitude;
    }

    public void setMaxLatitude(double maxLatitude) {
        this.maxLatitude = maxLatitude;
    }

    public int getLimit() {
        return this.limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
