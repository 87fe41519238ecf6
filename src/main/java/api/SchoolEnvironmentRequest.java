package api;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;

import app.student.ApiPaths;

/**
 * 驾校环境图片，按页取
 */
public class SchoolEnvironmentRequest extends BaseRequestApi<PageModuleData<EnvironmentItemEntity>> {
    private final long evtetecId;
    private final int page;
    private final int limit;

    public SchoolEnvironmentRequest(long evtetecId, int page, int limit) {
        this.evtetecId = evtetecId;
        this.page = page;
        this.limit = limit;
    }

    @Override
    public PageModuleData<EnvironmentItemEntity> request() throws InternalException, ApiException, HttpException {
        return fetchPage();
    }

    public PageModuleData<EnvironmentItemEntity> fetchPage() throws InternalException, ApiException, HttpException {
        Uri.Builder builder = Uri.parse(ApiPaths.Endpoints.EVTETEC_IMAGE_LIST2).buildUpon();
        builder.appendQueryParameter("evtetecId", String.valueOf(evtetecId));
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("limit", String.valueOf(limit));
        return httpGetPageData(builder.toString(), EnvironmentItemEntity.class);
    }
}
