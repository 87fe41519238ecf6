package cn.callalin.drunkremind.android.lib.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Dialog base: its arguments are handed to initVariables when it is created.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            initVariables(arguments);
        }
    }

    public void initVariables(Bundle bundle) {
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * True once the dialog's fragment is destroyed, or while it has no activity.
     */
    public boolean isDestroyed() {
        return destroyed || getActivity() == null;
    }
}
