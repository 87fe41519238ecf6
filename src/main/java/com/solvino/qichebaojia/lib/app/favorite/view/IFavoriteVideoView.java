package com.solvino.qichebaojia.lib.app.favorite.view;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import java.util.List;

public interface IFavoriteVideoView extends IBasePagingView {
    void getFavoriteVideoNetError(String msg);

    void getFavoriteVideoError(String msg);

    void getFavoriteVideo(List<Video> videoList);

    void getMoreFavoriteVideoResult(List<Video> videoList);

    void getMoreFavoriteVideoNetError(String msg);

    void getMoreFavoriteVideoError(String msg);

    void deleteFavoriteVideoNetError(String msg);

    void deleteFavoriteVideoError(String msg);

    void deleteFavoriteVideo(boolean isDelete, List<Long> vid);
}
