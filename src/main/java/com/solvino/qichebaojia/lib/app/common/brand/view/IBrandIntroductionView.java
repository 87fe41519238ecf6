package com.solvino.qichebaojia.lib.app.common.brand.view;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import com.solvino.qichebaojia.lib.model.entity.Person;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.List;

public interface IBrandIntroductionView extends IBasePagingView {
    void showLoading();

    void netError();

    void updateIntroductionFailed();

    void updateIntroduction(String introduction);

    void updateCompetitiveSerialList(List<SerialEntity> list);

    void updatePersonList(List<Person> persons);

    void updateNewsFailed();

    void updateNews(List<ArticleListEntity> list, long cursor);
}
