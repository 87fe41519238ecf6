package api;

import cn.callalin.drunkremind.android.lib.model.entity.BrowseHistory;

import io.reactivex.Observable;

public interface BrowseHistoryApi {
    Observable<BrowseHistory> getBrowseHistory();
}
