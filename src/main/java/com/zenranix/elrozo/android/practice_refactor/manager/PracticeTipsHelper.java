/*
 * Static helpers that show practice tip dialogs. Each method shows its dialog only when
 * ElrozoUtils.readFlagOnce returns true for that method's key. The error and favor tips share
 * showTips, which builds a RabbitDialog centered in the window. Its layout is chosen by the
 * isErrorTips argument, it takes night styling from the current ThemeManager style, and its banner
 * image is sized to the window width. The OK button dismisses the dialog.
 */
package com.zenranix.elrozo.android.practice_refactor.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.utils.CloseUtils;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.dialog.RabbitDialog;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import app.practice.dialog.SlidingTipDialog;
import app.practice.settings.ThemeManager;
import app.dialog.manager.DialogFragmentShower;

public class PracticeTipsHelper {

    /**
     * Keys passed to readFlagOnce; renaming one makes the helper consult a different flag.
     */
    private static final String TIPS_AFTER_ERROR_KEY = "showTipsAfterError";
    private static final String TIPS_AFTER_FAVOR_KEY = "showTipsAfterFavor";
    private static final String NEW_PRACTICE_TIP_KEY = "new_practice_tip_show_key";

    private PracticeTipsHelper() { }

    /**
     * With a null FragmentManager the flag is never read, because the null check comes first.
     */
    public static void showNewPracticeTip(Context context, FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            if (ElrozoUtils.readFlagOnce(NEW_PRACTICE_TIP_KEY, true)) {
                DialogFragmentShower.show(context, new SlidingTipDialog(), fragmentManager);
            }
        }
    }

    public static void showErrorTips(Activity activity) {
        showTips(activity, true, TIPS_AFTER_ERROR_KEY);
    }

    public static void showFavorTips(Activity activity) {
        showTips(activity, false, TIPS_AFTER_FAVOR_KEY);
    }

    /**
     * A null activity short-circuits before readFlagOnce is called.
     */
    private static void showTips(Activity activity, boolean isErrorTips, String flagKey) {
        if (activity != null
                && ElrozoUtils.readFlagOnce(flagKey, true)) {
            final ThemeStyle themeStyle = ThemeManager.getInstance().getThemeStyle();
            RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(activity);
            builder.setStyle(RabbitDialog.RabbitDialogBuilder.Style.CENTER_IN_WINDOW);
            builder.setShowNightStyle(themeStyle.isNight());
            View customView;
            if (isErrorTips) {
                customView = View.inflate(activity, R.layout.practice_error_tips_dialog, null);
            } else {
                customView = View.inflate(activity, R.layout.practice_favor_tips_dialog, null);
            }
            if (themeStyle.isNight()) {
                // The night overlay frame is only switched on; in day style it keeps whatever
                // visibility the layout declares.
                customView.findViewById(R.id.night_style_frame).setVisibility(View.VISIBLE);
            }
            final ImageView image = (ImageView) customView.findViewById(R.id.image);
            ViewGroup.MarginLayoutParams imageLp = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
            int windowWidth = CloseUtils.getDisplayMetrics().widthPixels;
            // Worked example: a 1080 px wide window, with 40 dp equal to 120 px and zero margins,
            // gives a width of 960. The next line then sets the height to 174, since 0.18145162 ×
            // 960 ≈ 174.19 and the cast truncates, so the image keeps a fixed aspect ratio.
            int imageWidth = (int) (windowWidth - ElrozoUtils.dipToPx(40.0F) - imageLp.leftMargin - imageLp.rightMargin);
            imageLp.width = imageWidth;
            imageLp.height = (int) (0.18145162F * imageWidth);
            image.setLayoutParams(imageLp);
            builder.setCustomView(customView);
            final Dialog dialog = builder.build();
            // The dialog must be built before this listener is set, because the listener captures
            // it.
            customView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

}
