package service;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.model.entity.SeriesSaleRankEntity;

import io.reactivex.Observable;

public interface SaleRankService {
    Observable<PagingResponse<SeriesSaleRankEntity>> getSeriesSaleRank(long minPrice, long maxPrice, String cityCode);
}
