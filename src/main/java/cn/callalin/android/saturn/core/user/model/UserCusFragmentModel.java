package cn.callalin.android.saturn.core.user.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

/**
 * 代替 Tab 与列表显示的自定义 Fragment 及其参数
 */
public class UserCusFragmentModel extends TopicItemViewModel {

    private final Class<? extends Fragment> fragment;
    private final Bundle fragmentData;

    public UserCusFragmentModel(Class<? extends Fragment> fragment, Bundle fragmentData) {
        super(TopicItemType.USER_CUS_FRAGMENT);
        this.fragment = fragment;
        this.fragmentData = fragmentData;
    }

    public Class<? extends Fragment> getFragment() {
        return fragment;
    }

    public Bundle getFragmentData() {
        return fragmentData;
    }
}
