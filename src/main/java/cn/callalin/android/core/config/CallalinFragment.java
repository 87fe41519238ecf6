package cn.callalin.android.core.config;

import android.support.v4.app.Fragment;

import java.util.Map;

/**
 * Base of the app's fragments; each names itself for statistics.
 */
public abstract class CallalinFragment extends Fragment implements StatProvider {

    @Override
    public String getStatName() {
        return getClass().getSimpleName();
    }

    @Override
    public Map<String, Object> getProperties() {
        return null;
    }
}
