/*
 * Fetches a ranking board of driving schools for a city and ranking type, returning the "data"
 * array as SchoolRankBoardItemData items. Both values are fixed at construction and sent as query
 * parameters. The class is typed, so request() returns the list itself.
 */
package app.student;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.SchoolRankBoardItemData;

import java.util.List;

public class SchoolRankList extends BaseRequestApi<List<SchoolRankBoardItemData>> {
    private String cityCode;
    private String type;

    public SchoolRankList(String cityCode, String type) {
        this.cityCode = cityCode;
        this.type = type;
    }

    @Override
    public List<SchoolRankBoardItemData> request() throws InternalException, ApiException, HttpException {
        android.net.Uri.Builder builder = Uri.parse("/api/open/v3/evtetec-rank/list.htm").buildUpon();
        builder.appendQueryParameter("cityCode", this.cityCode);
        builder.appendQueryParameter("type", this.type);
        // Only the "data" array of the reply is parsed.
        return httpGet(builder.toString()).getDataArray("data", SchoolRankBoardItemData.class);
    }
}
