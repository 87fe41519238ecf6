package api;

import cn.callalin.drunkremind.android.lib.model.entity.BrowseHistory;

import io.reactivex.Observable;

/**
 * The cars the buyer looked at lately.
 */
public interface BrowseHistoryApi {
    Observable<BrowseHistory> getBrowseHistory();
}
