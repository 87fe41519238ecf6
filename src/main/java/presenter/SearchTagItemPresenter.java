package presenter;

import android.view.View;

import cn.callalin.android.saturn.core.newly.search.mvp.model.SearchContentModel;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchTagItemView;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import image.ImageLoader;
import saturn.SaturnManager;

/**
 * 搜索到的标签：图标与名称，点击打开标签页
 */
public class SearchTagItemPresenter extends BasePresenter<SearchTagItemView, SearchContentModel<TagDetailJsonData>> {

    public SearchTagItemPresenter(SearchTagItemView view) {
        super(view);
    }

    @Override
    public void bind(SearchContentModel<TagDetailJsonData> model) {
        final TagDetailJsonData tag = model.data;
        ImageLoader.displayImage(view.getIcon(), tag.getLogo());
        view.getName().setText(tag.getTagName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaturnManager.getInstance().openTagQuestionList(v.getContext(), tag.getTagId(), tag.getTagName(), 0);
            }
        });
    }
}
