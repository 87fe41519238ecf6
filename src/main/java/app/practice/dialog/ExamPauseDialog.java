/*
 * Shows an exam pause screen with the answered-question progress, the remaining time, a button
 * that closes it and an optional ad panel. Callers open it through showPauseDialog, which stores
 * the counts, time text and dismiss listener in fields before show(), so onCreateDialog can read
 * them when it builds the view. onCreateDialog then starts loadAd, which requests ad options
 * asynchronously, hands non-null options to the UI thread and lets showAd build an AdView. When
 * the ad loads, it is inserted into the ad panel and the continue image is swapped for a selected
 * mask. onDismiss forwards to the caller's listener, and onDestroyView releases the AdView.
 */
package app.practice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.practice.settings.ThemeManager;

import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.zenranix.elrozo.android.utils.AdOptionsProvider;

import java.util.List;

import kotlin.jvm.functions.Function1;
import jiakaokeyi.app.good.R;
import kotlin.Unit;

public class ExamPauseDialog extends DialogFragment {

    /**
     * Code passed with the ad-options request made by loadAd.
     */
    private static final int adRequestCode = 91;

    /**
     * Created in showAd and destroyed and cleared in onDestroyView; onAdLoaded checks it for null,
     * so an ad arriving after teardown is not attached.
     */
    private AdView adView;
    /**
     * These three values are assigned only by showPauseDialog and read only while onCreateDialog
     * builds the title and countdown text.
     */
    private int totalCount;
    private int doneCount;
    private String remainingTime;
    /**
     * Kept as fields so the ad callback in showAd can toggle them after onCreateDialog has
     * returned.
     */
    private View continueExamImage;
    private Button continueExamButton;
    private View resultMaskView;
    /**
     * Optional; onDismiss calls it only when it is non-null.
     */
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.elrozo__dialog);
        dialog.setCancelable(true);
        // Back can close the dialog, but a touch outside its content cannot.
        dialog.setCanceledOnTouchOutside(false);
        View dialogView = View.inflate(getContext(), R.layout.exam_pause_dialog, null);
        // The content is sized to the display's current pixel width and full height.
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(CloseUtils.getCurrentDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
        final View layerMaskView = dialogView.findViewById(R.id.layer_mask);
        resultMaskView = dialogView.findViewById(R.id.exam_result_mask);
        continueExamImage = dialogView.findViewById(R.id.continue_exam_img);
        ((TextView) dialogView.findViewById(R.id.dialog_title)).setText(String.format("做题进度 %d/%d题", doneCount, totalCount));
        ((TextView) dialogView.findViewById(R.id.dialog_content_text)).setText("倒计时 " + remainingTime);
        continueExamButton = (Button) dialogView.findViewById(R.id.continue_exam_btn);
        // Once every question is answered, the label changes to the submit-now text; the click
        // handler is the same in both cases and only dismisses, so the caller reacts through the
        // dismiss listener.
        if (totalCount == doneCount) {
            continueExamButton.setText("现在交卷");
        }
        continueExamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss avoids the exception that a plain dismiss throws if the
                // tap lands after the fragment state has been saved.
                dismissAllowingStateLoss();
            }
        });

        // In night theme an extra mask layer is shown over the dialog.
        if (ThemeManager.getInstance().getThemeStyle().isNight()) {
            layerMaskView.setVisibility(View.VISIBLE);
        }

        // Started after every view field is assigned, because the ad callback uses them.
        loadAd(dialogView);

        return dialog;
    }

    private void loadAd(final View rootView) {

        AdOptionsProvider.Companion.getDefault().loadAdOptions(adRequestCode, new Function1<AdOptions, Unit>() {
            @Override
            public Unit invoke(final AdOptions adOptions) {
                // Null options mean no ad is requested, and the dialog keeps its layout defaults.
                if (adOptions != null) {
                    // showAd creates and attaches views, so it is posted to the UI thread whatever
                    // thread the provider calls back on.
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            showAd(rootView, adOptions);
                        }
                    });
                }

                // The Kotlin Unit return type is satisfied with null.
                return null;
            }
        });
    }

    private void showAd(final View rootView, AdOptions options) {
        Context context = getContext();
        // If the fragment is no longer attached when the options arrive, getContext is null and no
        // ad is shown.
        if (context != null) {
            adView = new AdView(context);
            AdManager.getInstance().showAdInView(adView, options, new AdListener() {

                @Override
                public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                    // On load, the ad fills the panel's width, the panel becomes visible, the
                    // continue image is hidden, the mask is shown and selected, and the button is
                    // deselected.
                    if (adView != null) {
                        if (rootView != null) {
                            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.ad_panel);
                            layout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            layout.setVisibility(View.VISIBLE);
                            continueExamImage.setVisibility(View.GONE);
                            resultMaskView.setVisibility(View.VISIBLE);
                            resultMaskView.setSelected(true);
                            continueExamButton.setSelected(false);
                        }
                    }
                }

                // Errors, ad dismissal and leaving the app need no handling here.
                @Override
                public void onReceiveError(Throwable throwable) {
                }

                @Override
                public void onAdDismiss() {
                }

                @Override
                public void onLeaveApp() {
                }
            });
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The fragment finishes its own dismissal before the caller's listener runs.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ad together with the dialog's views; nulling the field makes a late
        // onAdLoaded skip attaching it.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Use this entry point rather than show() directly, because it assigns the fields that
     * onCreateDialog reads.
     */
    public void showPauseDialog(FragmentManager fm, int totalCount, int doneCount, String remainingTime, DialogInterface.OnDismissListener dismissListener) {
        this.totalCount = totalCount;
        this.doneCount = doneCount;
        this.remainingTime = remainingTime;
        this.dismissListener = dismissListener;
        show(fm, null);
    }
}
