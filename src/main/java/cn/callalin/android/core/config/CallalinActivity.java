package cn.callalin.android.core.config;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ScreenUtils;

import java.util.Map;

/**
 * Base of the app's pages; each page names itself for statistics.
 */
public abstract class CallalinActivity extends AppCompatActivity implements StatProvider {

    @Override
    public String getStatName() {
        return getClass().getSimpleName();
    }

    @Override
    public Map<String, Object> getProperties() {
        return null;
    }

    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarMode(getStatusBarMode());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        setFitsSystemWindow(isFitsSystemWindow());
    }

    /**
     * 0: light status-bar icons; 1: dark icons.
     */
    protected int getStatusBarMode() {
        return 1;
    }

    protected void setStatusBarMode(int mode) {
        ScreenUtils.setStatusBarMode(mode == 1, this);
    }

    public void setLightStatusBar(boolean light) {
        setStatusBarMode(light ? 1 : 0);
    }

    protected boolean isFitsSystemWindow() {
        return true;
    }

    protected void setFitsSystemWindow(boolean fits) {
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fits);
            content.getChildAt(0).requestApplyInsets();
        }
    }
}
