package presenter;

import android.view.View;

import cn.callalin.android.saturn.core.newly.search.mvp.model.SearchContentModel;
import cn.callalin.android.saturn.core.newly.search.mvp.view.SearchUserItemView;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import image.ImageLoader;
import navigation.UrlRouter;

/**
 * 搜索到的用户：头像与昵称，点击打开他的主页
 */
public class SearchUserItemPresenter extends BasePresenter<SearchUserItemView, SearchContentModel<UserSimpleJsonData>> {

    private static final String USER_DETAIL_URL = "http://community.routes.example/user/detail?userId=";

    public SearchUserItemPresenter(SearchUserItemView view) {
        super(view);
    }

    @Override
    public void bind(SearchContentModel<UserSimpleJsonData> model) {
        final UserSimpleJsonData user = model.data;
        ImageLoader.displayImage(view.getIcon(), user.getAvatar());
        view.getName().setText(user.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.navigate(v.getContext(), USER_DETAIL_URL + user.getUserId());
            }
        });
    }
}
