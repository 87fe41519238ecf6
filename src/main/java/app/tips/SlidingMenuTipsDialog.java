/*
 * Shows a one-time guide to the sliding menu button for logged-in users. showTips dims the given
 * container view with translucent black while the dialog is up, and onDismiss restores it to white
 * and drops the reference. The dialog fills the display width and closes on a tap anywhere or
 * after five seconds.
 */
package app.tips;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

import jiakaokeyi.app.good.R;

public class SlidingMenuTipsDialog extends DialogFragment {

    /**
     * Held only between showTips and onDismiss, so the dim can be undone.
     */
    private View containerView;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getContext(), R.style.elrozo_transparent_dialog);
        View view = View.inflate(getContext(), R.layout.sliding_menu_tips_layout, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
                // after the host has saved its state, which the delayed dismissal can also run
                // into.
                dismissAllowingStateLoss();
            }
        });
        dialog.setContentView(view, new ViewGroup.LayoutParams(CloseUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
        UiThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                // Automatic dismissal 5000 ms after the dialog is created.
                dismissAllowingStateLoss();
            }
        }, 5000L);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(containerView != null) {
            containerView.setBackgroundResource(R.color.white);
            containerView = null;
        }
    }

    void setContainerView(View v) {
        containerView = v;
    }

    /**
     * 显示侧边栏按钮对应的引导框
     */
    public static void showTips(FragmentManager fragmentManager, View containerView) {
       // Shows only for a logged-in user and only when readFlagOnce returns true for the class's
       // simple name. 0xb3000000 is black at alpha 0xb3, which is 179 of 255, about 70%.
       if(AccountManager.getInstance().isLogin() && ElrozoUtils.readFlagOnce(SlidingMenuTipsDialog.class.getSimpleName(), true)) {
           SlidingMenuTipsDialog slidingMenuTipsDialog = new SlidingMenuTipsDialog();
           slidingMenuTipsDialog.setContainerView(containerView);
           if(containerView != null) {
               containerView.setBackgroundColor(0xb3000000);
           }
           slidingMenuTipsDialog.show(fragmentManager, null);
       }
    }
}
