package api;

import android.text.TextUtils;

import cn.callalin.drunkremind.android.lib.model.entity.BrowseHistory;
import cn.callalin.drunkremind.android.model.CarBrowseHistoryEntity;
import cn.callalin.drunkremind.android.ui.CarBrowseHistoryHelper;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import service.BuyCarApi;

/**
 * The cars of the last 10 viewed ids, as the server has them now.
 */
public class BrowseHistoryRemoteApi implements BrowseHistoryApi {
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public Observable<BrowseHistory> getBrowseHistory() {
        List<Long> ids = new ArrayList<>();
        for (CarBrowseHistoryEntity entity : CarBrowseHistoryHelper.getInstance().getRecent(10)) {
            ids.add(entity.carid);
        }
        return api.get(BuyCarApi.path("/api/open/car/browse-history.htm", null, "carIds", TextUtils.join(",", ids)),
                new TypeReference<BrowseHistory>() {
                });
    }
}
