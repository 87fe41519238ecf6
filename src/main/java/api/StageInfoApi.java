package api;

import cn.callalin.drunkremind.android.lib.model.entity.StageInfoEntity;

import io.reactivex.Observable;

public interface StageInfoApi {
    Observable<StageInfoEntity> getStageInfo();
}
