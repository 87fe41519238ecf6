package cn.callalin.android.qichetoutiao.lib;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.config.CallalinActivity;

/**
 * A page that keeps no saved state: a page rebuilt by the system starts afresh, its fragments
 * included.
 */
public abstract class NoSaveStateBaseActivity extends CallalinActivity {

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    public boolean isActivityDestroyed() {
        return isDestroyed();
    }

    public View findView(int id) {
        return findViewById(id);
    }
}
