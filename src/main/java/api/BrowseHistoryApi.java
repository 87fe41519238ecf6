package api;

import cn.callalin.drunkremind.android.lib.model.entity.BrowseHistory;

import io.reactivex.z_2;

/**
 * The cars the buyer looked at lately.
 */
public interface BrowseHistoryApi {
    z_2<BrowseHistory> getBrowseHistory();
}
