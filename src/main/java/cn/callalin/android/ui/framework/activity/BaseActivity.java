/*
 * Base activity that inflates the layout chosen by getLayoutId and shows its main content as a
 * fragment swapped into a single container. An optional activityHandler fragment receives new
 * intents and gets the first chance at key presses before the default handling.
 */
package cn.callalin.android.ui.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.framework.core.R;

import ui.list.BaseFragment3;

/**
 * Activity基类
 */
public abstract class BaseActivity extends CallalinActivity {

    /**
     * Never assigned in this class. While it is null, onNewIntent and onKeyDown fall through to
     * the default behaviour only.
     */
    protected BaseFragment3 activityHandler;

    /**
     * The fragment that setContentFragment put into ui_framework__fragment_container; null before.
     */
    protected BaseFragment3 contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses override getLayoutId, and whatever layout they return must contain
        // ui_framework__fragment_container because replaceFragment targets that id.
        setContentView(getLayoutId());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (activityHandler != null) {
            activityHandler.onNewIntent(intent);
        }
    }

    /**
     * 切换为另外一个fragment
     */
    protected void switchFragment(Fragment fragment) {
        replaceFragment(fragment, null, false);
    }

    /**
     * 设置页面的主体fragment
     */
    protected void setContentFragment(BaseFragment3 fragment) {
        contentFragment = fragment;
        switchFragment(fragment);
    }

    /**
     * 替换布局中的fragment
     */
    protected void replaceFragment(Fragment fragment, Bundle bundle, boolean addToBackStack) {
        // Skips the transaction once the activity is finishing, so no fragment is placed in a
        // closing screen.
        if (isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        transaction.replace(R.id.ui_framework__fragment_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // Commits even after the state has been saved, without throwing. The cost is that this
        // change may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取应该使用的布局ID
     */
    protected int getLayoutId() {
        return R.layout.ui_framework__activity_base;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the handler returns true it consumes the key, and the superclass never sees it.
        if (activityHandler != null && activityHandler.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
