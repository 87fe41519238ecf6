package userview;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.user.model.UserProfileTopViewModel;

/**
 * 个人主页顶部的导航栏：返回按钮，列表滚过头部后显示用户昵称
 */
public class UserHeaderBuilder {

    private final Fragment fragment;
    private UserProfileTopViewModel topViewModel;
    private TextView titleView;

    public UserHeaderBuilder(Fragment fragment) {
        this.fragment = fragment;
    }

    public View createView(UserProfileTopViewModel topViewModel) {
        this.topViewModel = topViewModel;
        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.saturn__user_center_nav, null);
        View backView = view.findViewById(R.id.saturn__user_center_back);
        backView.setVisibility(topViewModel.getUserProfileModel().getShowUserProfileConfig().isBackIconVisible()
                ? View.VISIBLE : View.INVISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }
        });
        titleView = (TextView) view.findViewById(R.id.saturn__user_center_title);
        return view;
    }

    /**
     * The nickname shows once the header row has scrolled out of sight.
     */
    public void onScroll(View listView) {
        if (titleView == null || !(listView instanceof AbsListView)) {
            return;
        }
        boolean headerGone = ((AbsListView) listView).getFirstVisiblePosition() > 0;
        titleView.setText(topViewModel.getUserProfileModel().getShowUserProfileConfig().getUserInfo().getNickName());
        titleView.setVisibility(headerGone ? View.VISIBLE : View.INVISIBLE);
    }
}
