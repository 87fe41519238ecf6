package presenter;

import cn.callalin.android.saturn.core.newly.search.mvp.model.SearchCommonTextModel;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchCommonTextView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * 分组标题或查看更多的文字
 */
public class SearchCommonTextPresenter extends BasePresenter<SearchCommonTextView, SearchCommonTextModel> {

    public SearchCommonTextPresenter(SearchCommonTextView view) {
        super(view);
    }

    @Override
    public void bind(SearchCommonTextModel model) {
        view.setText(model.text);
    }
}
