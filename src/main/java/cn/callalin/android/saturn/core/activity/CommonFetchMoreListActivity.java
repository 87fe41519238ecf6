package cn.callalin.android.saturn.core.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.callalin.android.saturn.core.controller.ZanListFetchController;
import cn.callalin.android.saturn.core.fragment.CommonFetchMoreListFragment;

/**
 * 带标题的用户列表：内容由传入的 controller 一页页地取
 */
public class CommonFetchMoreListActivity extends FragmentContainerActivity {

    public static void launch(Activity activity, String title, ZanListFetchController fetchController) {
        Bundle args = new Bundle();
        args.putSerializable(CommonFetchMoreListFragment.KEY_FETCH_CONTROLLER, fetchController);
        start(activity, CommonFetchMoreListActivity.class, CommonFetchMoreListFragment.class, title, args);
    }
}
