package com.solvino.qichebaojia.lib.app.main.view;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import com.solvino.qichebaojia.lib.app.base.IBasePagingView;

import java.util.List;

public interface IBuyCarStrategyView extends IBasePagingView {
    void onGetNewsNetError(String message);

    void onGetNews(List<ArticleListEntity> modelList);

    void onGetMoreNewsNetError(String message);

    void onGetMoreNews(List<ArticleListEntity> modelList);
}
