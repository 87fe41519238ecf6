package cn.callalin.android.saturn.core.activity;

import android.support.v4.app.Fragment;

import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import cn.callalin.android.ui.framework.activity.title.CommonTitleView;

/**
 * 社区中带标题栏的页面：内容为一个 Fragment
 */
public abstract class SaturnBaseTitleActivity extends BaseTitleActivity {

    public CommonTitleView getTitleBar() {
        return (CommonTitleView) getTitleView();
    }

    protected void replaceFragment(Fragment fragment) {
        switchFragment(fragment);
    }
}
