package cn.callalin.android.saturn.core.newly.search.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 文字行：分组标题、查看更多、无结果提示
 */
public class SearchCommonTextModel implements BaseModel {

    public final String text;
    public boolean showAsk;

    public SearchCommonTextModel(String text) {
        this.text = text;
    }
}
