package presenter;

import android.graphics.Color;
import android.widget.TextView;

import cn.callalin.android.saturn.core.newly.search.mvp.model.SearchContentModel;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchChildTagsView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.List;

/**
 * 一组搜索关键词，每个词一格
 */
public class CityChangeDialog extends BasePresenter<SearchChildTagsView, SearchContentModel<List<String>>> {

    public CityChangeDialog(SearchChildTagsView view) {
        super(view);
    }

    @Override
    public void bind(SearchContentModel<List<String>> model) {
        view.removeAllViews();
        for (String keyword : model.data) {
            TextView item = new TextView(view.getContext());
            item.setText(keyword);
            item.setTextSize(13);
            item.setTextColor(Color.parseColor("#666666"));
            view.addView(item);
        }
    }
}
