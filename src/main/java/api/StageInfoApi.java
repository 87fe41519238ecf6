package api;

import cn.callalin.drunkremind.android.lib.model.entity.StageInfoEntity;

import io.reactivex.Observable;

/**
 * The instalment offer of the home page.
 */
public interface StageInfoApi {
    Observable<StageInfoEntity> getStageInfo();
}
