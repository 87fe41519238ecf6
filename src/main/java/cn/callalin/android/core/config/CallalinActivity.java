package cn.callalin.android.core.config;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's pages; each page names itself for statistics.
 */
public abstract class CallalinActivity extends AppCompatActivity {

    public String getStatName() {
        return getClass().getSimpleName();
    }

    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }
}
