package cn.callalin.android.core.config;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ScreenUtils;

import java.util.Map;

/**
 * Base of the app's pages; each page names itself for statistics.
 */
public abstract class CallalinActivity extends AppCompatActivity implements StatProvider {
    private boolean swipeBackEnabled;
    private float swipeStartX = -1;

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

    /**
     * While enabled, a swipe to the right that starts at the left edge closes the page.
     */
    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled) {
            int width = getWindow().getDecorView().getWidth();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                swipeStartX = ev.getX() < width / 20f ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
                boolean swiped = ev.getX() - swipeStartX > width / 3f;
                swipeStartX = -1;
                if (swiped) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void setFitsSystemWindow(boolean fits) {
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fits);
            content.getChildAt(0).requestApplyInsets();
        }
    }
}
