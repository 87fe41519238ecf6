package remote;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;

import io.reactivex.Observable;

public interface StageSaleService2 {
    Observable<PagingResponse<CarInfo>> fetchCarList(long brandId, long seriesId, int minPrice, int maxPrice, int sortType,
                                                     String cityCode, String cursor);
}
