package api;

import cn.callalin.drunkremind.android.lib.model.entity.StageInfoEntity;

import io.reactivex.z_2;

/**
 * The instalment offer of the home page.
 */
public interface StageInfoApi {
    z_2<StageInfoEntity> getStageInfo();
}
