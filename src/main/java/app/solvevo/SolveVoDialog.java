/*
 * Shows a full-screen ad in a non-cancelable, title-less dialog. showAfterDelay waits 100 ms and
 * then loads the ad. Only when it loads and the current activity is not in landscape is a dialog
 * added, through that activity's fragment manager if it is a CallalinActivity and the given
 * manager otherwise. The dialog inflates an AdView on a transparent window and asks AdManager to
 * show the ad in it. An ad error or the ad's dismissal closes the dialog, and onDismiss destroys
 * the AdView.
 */
package app.solvevo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdLoadCallback;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.zenranix.elrozo.android.utils.AdOptionsProvider;

import java.util.List;

import jiakaokeyi.app.good.R;

public class SolveVoDialog extends DialogFragment {

    public static void showAfterDelay(final FragmentManager fragmentManager) {
        // Schedules loadAndShow after 100 ms with the manager captured at call time.
        UiThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                loadAndShow(fragmentManager);
            }
        }, 100);
    }

    private static void loadAndShow(final FragmentManager fragmentManager) {
        // Uses the same argument, 52, as the builder in onViewCreated.
        AdOptions adOptions = AdOptionsProvider.Companion.getDefault().createAdOptions(52);
        AdManager.getInstance().loadAd(adOptions, new AdLoadCallback() {
            @Override
            public void onAdLoaded(List<AdItemHandler> loadedAdItems) {
                Activity activity = CallalinConfig.getCurrentActivity();
                // A null activity counts as not landscape, so the dialog is then shown through the
                // passed fragmentManager.
                boolean landscape = activity != null
                        && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                if (!landscape) {
                    if (activity instanceof CallalinActivity) {
                        showDialog(((CallalinActivity) activity).getSupportFragmentManager());
                    } else {
                        showDialog(fragmentManager);
                    }
                }
            }

            @Override
            public void onReceiveError(Throwable error) {
            }
        });
    }

    private static void showDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        SolveVoDialog solveVoDialog = new SolveVoDialog();
        solveVoDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.elrozo_start_up_ad_dialog);
        // Back presses and outside touches do not close the dialog. Only the ad callbacks below
        // dismiss it.
        solveVoDialog.setCancelable(false);
        // show can throw when the manager's state is already saved. The exception is logged and no
        // dialog appears.
        try {
            solveVoDialog.show(fragmentManager, null);
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
        }
    }

    /**
     * Set in onCreateView and destroyed when the dialog is dismissed.
     */
    private AdView adView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window background so only the inflated ad layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adView = (AdView) inflater.inflate(R.layout.start_up_ad_dialog, container, false);
        return adView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds a bottom image to the default options before building them.
        AdOptions.AdOptionsBuilder adOptions = AdOptionsProvider.Companion.getDefault().createDefaultAdOptionsBuilder2(52);
        adOptions.setBottomImage(R.drawable.start_up_bottom_image);
        AdManager.getInstance().showAdInView(adView, adOptions.build(), new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> loadedAdItems) {
                OortBridgeUtils.onEvent("advertOort", "二次开屏", null, 0L);
            }

            @Override
            public void onReceiveError(Throwable error) {
                try {
                    // Dismisses without the state check, so an error after the state is saved
                    // still closes the dialog.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    LogUtils.debugThrowable("exception", e);
                }
            }

            @Override
            public void onAdDismiss() {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    LogUtils.debugThrowable("exception", e);
                    // If dismissing throws, onDismiss may not run, so the AdView is destroyed
                    // here.
                    if (adView != null) {
                        adView.destroy();
                    }
                }
            }

            @Override
            public void onLeaveApp() {
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This is the normal cleanup path, reached after either dismissal in the listener.
        if (adView != null) {
            adView.destroy();
        }
    }

}
