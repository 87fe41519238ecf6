package ui.visibility;

import android.support.v4.app.Fragment;

public interface VisibilityListener {
    void onVisibilityChanged(Fragment fragment, boolean isVisible);
}
