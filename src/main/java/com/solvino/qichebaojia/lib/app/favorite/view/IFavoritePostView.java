package com.solvino.qichebaojia.lib.app.favorite.view;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

import java.util.List;

public interface IFavoritePostView extends IFavoriteView {
    void updateFavoritePostList(List<TopicItemViewModel> topicItemViewModelList);

    void updateFavoritePostListFailed();
}
