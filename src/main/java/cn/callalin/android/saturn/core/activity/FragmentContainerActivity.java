package cn.callalin.android.saturn.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 社区中带标题栏的页面：内容为启动时传入的 Fragment 及其参数
 */
public class FragmentContainerActivity extends SaturnBaseTitleActivity {

    private static final String EXTRA_FRAGMENT = "__fragment_class__";
    private static final String EXTRA_TITLE = "__title__";
    private static final String EXTRA_ARGS = "__args__";

    public static void launch(Class<? extends Fragment> fragmentClass, String title) {
        launch(fragmentClass, title, null);
    }

    public static void launch(Class<? extends Fragment> fragmentClass, String title, Bundle args) {
        start(currentContext(), FragmentContainerActivity.class, fragmentClass, title, args);
    }

    /**
     * 当前的页面，没有时为应用
     */
    protected static Context currentContext() {
        Context context = CallalinConfig.getCurrentActivity();
        return context == null ? CallalinConfig.getContext() : context;
    }

    protected static void start(Context context, Class<? extends Activity> activityClass,
                                Class<? extends Fragment> fragmentClass, String title, Bundle args) {
        Intent intent = newIntent(context, activityClass, fragmentClass, title, args);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The intent that opens the fragment in this page, for a caller that starts it itself (e.g. for a result).
     */
    public static Intent newIntent(Context context, Class<? extends Activity> activityClass,
                                   Class<? extends Fragment> fragmentClass, String title, Bundle args) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClass.getName());
        intent.putExtra(EXTRA_TITLE, title);
        if (args != null) {
            intent.putExtra(EXTRA_ARGS, args);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String fragmentClass = getIntent().getStringExtra(EXTRA_FRAGMENT);
            replaceFragment(Fragment.instantiate(this, fragmentClass, getIntent().getBundleExtra(EXTRA_ARGS)));
        }
    }

    @Override
    protected String getTitleText() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        return title == null ? "" : title;
    }
}
