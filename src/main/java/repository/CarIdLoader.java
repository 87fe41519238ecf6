package repository;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * Loads cars by a comma-joined list of their ids.
 */
public interface CarIdLoader {
    Call<PagingResponse<CarInfo>> getCarsByIds(String ids);

    interface Call<T> {
        void enqueue(ApiCallback<T> callback);
    }
}
