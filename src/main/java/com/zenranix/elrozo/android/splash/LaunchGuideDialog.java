package com.zenranix.elrozo.android.splash;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The first-launch guide: a full-screen page whose button closes it.
 */
public class LaunchGuideDialog extends DialogFragment {
    private static final String TAG = "launch_guide";

    public static final Launcher dialog = new Launcher();

    private DialogInterface.OnDismissListener dismissListener;

    public static class Launcher {
        public void show(FragmentManager fragmentManager, DialogInterface.OnDismissListener listener) {
            LaunchGuideDialog guide = new LaunchGuideDialog();
            guide.dismissListener = listener;
            guide.setCancelable(false);
            guide.show(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog guideDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        guideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LaunchGuideImage guideImage = LaunchGuideImage.create(getActivity());
        guideImage.getOkBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        guideDialog.setContentView(guideImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return guideDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Only a guide closed while it is up goes on; one torn down with its turned page does not.
        if (dismissListener != null && isResumed()) {
            dismissListener.onDismiss(dialogInterface);
        }
    }
}
