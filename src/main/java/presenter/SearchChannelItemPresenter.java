package presenter;

import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchChannelItemView;

/**
 * 搜索到的频道，同标签一样显示与打开
 */
public class SearchChannelItemPresenter extends SearchTagItemPresenter {

    public SearchChannelItemPresenter(SearchChannelItemView view) {
        super(view);
    }
}
