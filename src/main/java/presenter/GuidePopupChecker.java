package presenter;

import cn.callalin.android.saturn.core.newly.search.mvp.model.SearchContentModel;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchCommonTopicView;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import saturn.SaturnManager;

/**
 * 搜索到的话题，点击打开话题详情
 */
public class GuidePopupChecker extends BasePresenter<SearchCommonTopicView, SearchContentModel<TopicListJsonData>> {

    public GuidePopupChecker(SearchCommonTopicView view) {
        super(view);
    }

    @Override
    public void bind(SearchContentModel<TopicListJsonData> model) {
        SaturnManager.getInstance().bindTopicView(view, model.data, view, false, false);
    }
}
