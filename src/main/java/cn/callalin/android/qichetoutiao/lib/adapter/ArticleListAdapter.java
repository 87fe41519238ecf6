package cn.callalin.android.qichetoutiao.lib.adapter;

import java.util.List;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * 文章列表
 */
public class ArticleListAdapter extends NewsListAdapter {

    public ArticleListAdapter(List<ArticleListEntity> data, int listType) {
        super(data);
    }
}
