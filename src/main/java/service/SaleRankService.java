package service;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.model.entity.SeriesSaleRankEntity;

import io.reactivex.z_2;

public interface SaleRankService {
    z_2<PagingResponse<SeriesSaleRankEntity>> getSeriesSaleRank(long minPrice, long maxPrice, String cityCode);
}
