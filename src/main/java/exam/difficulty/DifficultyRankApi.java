/*
 * Fetches per-question difficulty levels for a car type, course and area from a cached HTTP
 * endpoint. It turns the JSON data array into a SparseIntArray keyed by question id, and any
 * failure yields an empty array rather than null.
 */
package exam.difficulty;

import android.util.SparseIntArray;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheKeyGenerator;

import com.alibaba.fastjson.JSONArray;

/**
 * 难度分级
 */
public class DifficultyRankApi extends CacheApi {
    @Override
    protected String getApiHost() {
        return "http://question-bank.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * @param carType 车型
     * @param course 科目
     * @param areaCode 地区代码
     * @return 题目难度排名，请求失败时为空
     */
    public SparseIntArray getDifficultyRank(final String carType, final String course, final String areaCode){
        try {
            StringBuilder url = new StringBuilder("/api/open/question/get-difficulty-rank2.htm?");
            url.append("carType=").append(carType).append("&")
                    .append("course=").append(course).append("&")
                    .append("areacode=").append(areaCode);

            CacheConfig.Builder configBuilder = new CacheConfig.Builder();
            configBuilder.setCacheKeyGenerator(new CacheKeyGenerator() {
                @Override
                public String getCacheKey(String s) {
                    // The cache key ignores the request url and joins the endpoint name with the
                    // three parameters, so repeat requests with the same values share one cache
                    // entry.
                    return "get-difficulty-rank2.htm" + carType + course + areaCode;
                }
            });
            // Merges this key generator into defaultCacheConfig, which the httpGet call then uses.
            mergeConfig(configBuilder.build(), defaultCacheConfig);
            ApiResponse apiResponse = httpGet(defaultCacheConfig, url.toString());
            SparseIntArray sparseIntArray = new SparseIntArray();
            JSONArray dataArray = apiResponse.getJsonObject().getJSONArray("data");

            // 每项格式为 "题目id:难度"
            for (int i = 0; i < dataArray.size(); i++) {
                // An entry such as "1024:3" becomes key 1024 with value 3, and a repeated id keeps
                // the last value.
                String[] parts = dataArray.getString(i).split(":");
                sparseIntArray.put(Integer.valueOf(parts[0]), Integer.valueOf(parts[1]));
            }

            return sparseIntArray;
        } catch (Exception e) {
            e.printStackTrace();
            return new SparseIntArray();
        }

    }

}
