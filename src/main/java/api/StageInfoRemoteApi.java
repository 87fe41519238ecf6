package api;

import cn.callalin.drunkremind.android.lib.model.entity.StageInfoEntity;

import com.alibaba.fastjson.TypeReference;

import io.reactivex.Observable;

import service.BuyCarApi;

public class StageInfoRemoteApi implements StageInfoApi {
    private final BuyCarApi api = new BuyCarApi();

    @Override
    public Observable<StageInfoEntity> getStageInfo() {
        return api.get("/api/open/stage-sale/info.htm", new TypeReference<StageInfoEntity>() {
        });
    }
}
