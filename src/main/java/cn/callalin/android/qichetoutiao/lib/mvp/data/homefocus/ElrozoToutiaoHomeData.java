package cn.callalin.android.qichetoutiao.lib.mvp.data.homefocus;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The news card of the home page: its articles.
 */
public class ElrozoToutiaoHomeData implements Serializable {
    public List<ArticleListEntity> itemList;
}
