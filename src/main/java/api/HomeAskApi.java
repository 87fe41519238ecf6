/*
 * Fetches HomeAskItemJsonData for a course tag, evtetec code and city code from two endpoints: a
 * course home and a last closed topic. The host, sign key and extra request params all come from
 * the SaturnManager singleton, so it must be ready before any call. Both methods catch
 * InternalException, ApiException and HttpException, log them and return null.
 */
package api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.LogUtils;

import com.zenranix.elrozo.android.main.data.HomeAskItemJsonData;

import java.util.Map;

import saturn.SaturnManager;

public class HomeAskApi extends cn.callalin.android.core.api.cache.CacheApi {

    @Override
    protected String getApiHost() {
        return SaturnManager.getInstance().getApiHost();
    }

    @Override
    protected String getSignKey() {
        return SaturnManager.getInstance().getSignKey();
    }

    /**
     * Sent through SaturnManager's client, unlike getLastClosedTopic, which uses this class's
     * httpGetData. The arguments are concatenated as text, so a null evtetec or cityCode is sent
     * as the word null.
     */
    public HomeAskItemJsonData getCourseHome(long courseId, String evtetec, String cityCode) {
        try {
            return SaturnManager.getInstance().getApiClient().httpGetData(
                    "/api/open/business/elrozo/course-home5.htm" + "?tagId=" + courseId
                            + "&evtetecCode=" + evtetec
                            + "&cityCode=" + cityCode, HomeAskItemJsonData.class);

        } catch (InternalException e) {
            LogUtils.debugThrowable("exception", e);
        } catch (ApiException e) {
            LogUtils.debugThrowable("exception", e);
        } catch (HttpException e) {
            LogUtils.debugThrowable("exception", e);
        }
        // Reached only after one of the three checked exceptions was caught, so null means
        // failure; unchecked exceptions are not caught and reach the caller.
        return null;
    }

    public HomeAskItemJsonData getLastClosedTopic(long courseId, String evtetec, String cityCode) {
        try {
            // Uses the inherited httpGetData, which takes host, sign key and extra params from
            // this class's overrides; null arguments are likewise sent as the text null.
            return httpGetData("/api/open/business/elrozo/last-closed-wenda-topic.htm" + "?tagId=" + courseId
                            + "&evtetecCode=" + evtetec
                            + "&cityCode=" + cityCode, HomeAskItemJsonData.class);
        } catch (InternalException e) {
            LogUtils.debugThrowable("exception", e);
        } catch (ApiException e) {
            LogUtils.debugThrowable("exception", e);
        } catch (HttpException e) {
            LogUtils.debugThrowable("exception", e);
        }
        return null;
    }

    @Override
    protected Map<String, String> getExtraParams() {
        return SaturnManager.getInstance().buildExtraParams(null);
    }
}
