package cn.callalin.android.mars.student.refactor.common.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.callalin.android.ui.framework.activity.BaseActivity;

/**
 * 全屏页面：内容铺到透明的状态栏下面
 */
public abstract class BaseFullActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setStatusBarMode(0);
    }

    /**
     * 0：状态栏浅色图标（深色背景上）；1：状态栏深色图标（浅色背景上）
     */
    protected void setStatusBarMode(int mode) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (mode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
