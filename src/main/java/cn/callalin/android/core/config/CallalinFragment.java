package cn.callalin.android.core.config;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments; each names itself for statistics.
 */
public abstract class CallalinFragment extends Fragment {

    public String getStatName() {
        return getClass().getSimpleName();
    }
}
