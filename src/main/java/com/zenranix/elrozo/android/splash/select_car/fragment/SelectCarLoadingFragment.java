/*
 * Shows a full-screen SelectCarLoadingView in a transparent dialog that back presses and outside
 * taps cannot dismiss. SelectCarFragment shows it while saveAndExit runs.
 */
package com.zenranix.elrozo.android.splash.select_car.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CloseUtils;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.SelectCarLoadingView;

public class SelectCarLoadingFragment extends DialogFragment {

    public SelectCarLoadingFragment() {
        super();
        // Set in the constructor so it is already in place when the dialog is shown.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.elrozo_transparent_dialog);
        // The view is sized from the screen metrics in pixels, so it covers the whole screen
        // rather than wrapping its content.
        dialog.setContentView(new SelectCarLoadingView(getContext()), new ViewGroup.LayoutParams(
                CloseUtils.getScreenMetrics().widthPixels,
                CloseUtils.getScreenMetrics().heightPixels)
        );
        return dialog;
    }
}
