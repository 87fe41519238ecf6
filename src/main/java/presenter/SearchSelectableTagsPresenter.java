package presenter;

import android.widget.TextView;

import cn.callalin.android.saturn.core.newly.search.mvp.model.SearchContentModel;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchChildTagsView;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

/**
 * 一组可选的标签，每个标签的选中规则同 SignUpPopupChecker
 */
public class SearchSelectableTagsPresenter extends BasePresenter<SearchChildTagsView, SearchContentModel<List<TagDetailJsonData>>> {

    private final Map<String, TagDetailJsonData> tagDetailMap;
    private final int maxSelectCount;

    public SearchSelectableTagsPresenter(SearchChildTagsView view, Map<String, TagDetailJsonData> tagDetailMap, int maxSelectCount) {
        super(view);
        this.tagDetailMap = tagDetailMap;
        this.maxSelectCount = maxSelectCount;
    }

    @Override
    public void bind(SearchContentModel<List<TagDetailJsonData>> model) {
        view.removeAllViews();
        for (TagDetailJsonData tag : model.data) {
            TextView item = new TextView(view.getContext());
            item.setTextSize(13);
            SignUpPopupChecker.bindTag(item, tag, tagDetailMap, maxSelectCount);
            view.addView(item);
        }
    }
}
