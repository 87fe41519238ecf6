/*
 * Dialog base that skips showing when the manager is null, destroyed or has already saved its
 * state, and catches any exception thrown by the real show. When no dialog was created, it
 * displays the fragment without a dialog. It reports no stat properties.
 */
package cn.callalin.android.framework.video.lib.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import cn.callalin.android.core.config.StatProvider;

import java.util.Map;

/**
 *
 * Function: base dialog fragment <br>
 *
 */
public abstract class BaseDialogFragment2 extends DialogFragment implements
        StatProvider {


    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing a fragment transaction after state is saved throws, so the call is dropped
        // quietly instead.
        if (manager == null || manager.isDestroyed() || manager.isStateSaved()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Turning off showsDialog before super.onActivityCreated stops the superclass from
        // attaching the view to a dialog that does not exist.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Map<String, Object> getProperties() {
        return null;
    }


}
