package cn.callalin.android.core.config;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;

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
}
