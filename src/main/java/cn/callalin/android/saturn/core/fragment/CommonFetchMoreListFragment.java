package cn.callalin.android.saturn.core.fragment;

import android.view.ViewGroup;

import cn.callalin.android.saturn.core.controller.ZanListFetchController;
import cn.callalin.android.saturn.core.newly.search.mvp.model.SearchContentModel;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchUserItemView;
import cn.callalin.android.saturn.owners.common.BaseListFragment;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import presenter.SearchUserItemPresenter;
import recycler.BaseRecyclerAdapter;

/**
 * 用户列表：参数 KEY_FETCH_CONTROLLER 取数据，每行头像与昵称，点击打开用户主页
 */
public class CommonFetchMoreListFragment extends BaseListFragment<UserSimpleJsonData> {

    public static final String KEY_FETCH_CONTROLLER = "key_fetch_controller";

    @Override
    protected DataFetcher<UserSimpleJsonData> createFetcher() {
        return (ZanListFetchController) getArguments().getSerializable(KEY_FETCH_CONTROLLER);
    }

    @Override
    protected BaseRecyclerAdapter<UserSimpleJsonData> createAdapter() {
        return new BaseRecyclerAdapter<UserSimpleJsonData>() {
            @Override
            protected MvpView createView(ViewGroup parent, int viewType) {
                return SearchUserItemView.newInstance(parent);
            }

            @Override
            protected MvpPresenter createPresenter(MvpView view, int viewType) {
                return new SearchUserItemPresenter((SearchUserItemView) view);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                holder.presenter.bind(new SearchContentModel<>(getItem(position)));
            }
        };
    }
}
