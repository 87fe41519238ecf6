package presenter;

import android.view.View;

import cn.callalin.android.saturn.core.newly.search.mvp.SearchItemAdapter;
import cn.callalin.android.saturn.core.newly.search.mvp.model.SearchHistoryItemModel;
import cn.callalin.android.saturn.core.newly.search.mvp.model.SearchItemModel;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchHistoryItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * 一条搜索历史：删除按钮去掉这一条，最后一条下方的清空按钮去掉全部历史
 */
public class InquiryGuideDialog extends BasePresenter<SearchHistoryItemView, SearchHistoryItemModel> {

    private final SearchItemAdapter.SearchItemListener listener;

    public InquiryGuideDialog(SearchHistoryItemView view, SearchItemAdapter.SearchItemListener listener) {
        super(view);
        this.listener = listener;
    }

    @Override
    public void bind(final SearchHistoryItemModel model) {
        view.getKeyword().setText(model.data);
        view.getDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContentRemoved(model);
            }
        });
        view.getClear().setVisibility(model.last ? View.VISIBLE : View.GONE);
        view.getClear().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemTypeRemoved(SearchItemModel.SearchItemType.HISTORY_KEYWORDS);
            }
        });
    }
}
