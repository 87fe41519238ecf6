/*
 * Process-wide cache of the inquiry area list, loaded from InquiryApi and then searched by city
 * code. initData is meant for a worker thread and must succeed before lookups find anything; until
 * then findAreaByCityCode returns null.
 */
package app.inquiry.area;

import android.support.annotation.WorkerThread;
import android.util.Log;

import app.inquiry.api.InquiryApi;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.Area;

import java.util.ArrayList;
import java.util.List;

public class AreaManager {
    private List<Area> areaList = new ArrayList<>();
    private final Object lock = new Object();

    private static class InstanceHolder {
        private static final AreaManager instance = new AreaManager();
    }

    public static AreaManager getInstance() {
        return InstanceHolder.instance;
    }

    @WorkerThread
    public void initData() {
        synchronized (lock) {
            // Fetches only while the list is empty, so a successful load is not repeated. A failed
            // fetch is logged and leaves the list empty, which lets a later call retry.
            if (!CollectionUtils.isNotEmpty(areaList)) {
                try {
                    InquiryApi inquiryApi = new InquiryApi();
                    areaList = inquiryApi.fetchAreaList();
                } catch (Exception e) {
                    Log.d("exception", String.valueOf(e.getMessage()));
                }
            }
        }
    }

    public Area findAreaByCityCode(String cityCode) {
        if (StringUtils.isEmpty(cityCode)) {
            return null;
        }
        if (CollectionUtils.isNotEmpty(areaList)) {
            for (Area area : areaList) {
                // The area's city code is compared as text, e.g. cityCode "110100" matches an area
                // whose getCityCode() prints as 110100. The first match is returned.
                if (cityCode.equals(String.valueOf(area.getCityCode()))) {
                    return area;
                }
            }
        }
        return null;
    }
}
