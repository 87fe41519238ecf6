package api;

import android.net.Uri;

import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.impl.DefaultCacheStore;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.main.model.LorviVanDetailModel;
import com.zenranix.elrozo.android.main.model.LorviVanListModel;

/**
 * 考试项目列表接口.
 */
public class LorviVanApi extends cn.callalin.android.core.api.cache.CacheApi {

    /**
     * Default mode for loadExamProjects and loadFirstLorviVan; loadCachedExamProjects always
     * passes CACHE_ONLY instead.
     */
    private CacheMode cacheMode = CacheMode.REMOTE_FIRST;

    @Override
    protected String getApiHost() {
        return "http://api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public LorviVanListModel loadExamProjects(SolraTix solraTix, KemuStyle kemuStyle) {
        return requestExamProjects(solraTix, kemuStyle, 100, cacheMode);
    }

    public LorviVanListModel loadCachedExamProjects(SolraTix solraTix, KemuStyle kemuStyle) {
        // Uses the same page size of 100 as loadExamProjects, so both build the same query.
        return requestExamProjects(solraTix, kemuStyle, 100, CacheMode.CACHE_ONLY);
    }

    public LorviVanDetailModel loadFirstLorviVan(SolraTix solraTix, KemuStyle kemuStyle) {
        // Asks for a page of one item. Returns null when no model comes back or CollectionUtils.isEmpty accepts the
        // item list; otherwise returns the first item.
        LorviVanListModel lorviVanListModel = requestExamProjects(solraTix, kemuStyle, 1, cacheMode);
        if (lorviVanListModel == null || CollectionUtils.isEmpty(lorviVanListModel.getItemList())) {
            return null;
        }
        return lorviVanListModel.getItemList().get(0);
    }

    private LorviVanListModel requestExamProjects(SolraTix solraTix,
                                                     KemuStyle kemuStyle,
                                                     int pageSize,
                                                     CacheMode cacheMode) {
        // solraTix and kemuStyle are read here, outside the try, so a null argument throws to the
        // caller instead of yielding null.
        String url = Uri.parse("/api/open/exam-project/list.htm")
                .buildUpon()
                .appendQueryParameter("tiku", solraTix.getDBSolraTix())
                .appendQueryParameter("kemu", String.valueOf(kemuStyle.getValue()))
                .appendQueryParameter("pageSize", String.valueOf(pageSize))
                .toString();

        LorviVanListModel listModel = null;

        // Any exception from the request or from parsing is passed to LogUtils.debugThrowable, and null is returned,
        // so every caller must handle null.
        try {
            listModel = httpGet(buildCacheConfig(cacheMode), url).getData(LorviVanListModel.class);
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
        }

        return listModel;
    }

    private CacheConfig buildCacheConfig(CacheMode cacheMode) {
        return new CacheConfig.Builder().cacheStore(new DefaultCacheStore())
                .checkTimeMs(5000L).cacheMode(cacheMode).enable(true).build();
    }
}
