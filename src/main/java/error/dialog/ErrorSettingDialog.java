/*
 * Shows a bottom popup where the user chooses how many correct answers in a row remove a wrong
 * question automatically, or turns that off. The options are views tagged "0" to "9". Tag 0
 * switches auto removal off, and any other tag switches it on with that number as the threshold.
 * While the popup is open the activity window is dimmed. Every choice resets the stored
 * right-answer streaks through PracticeDatabase before the popup closes.
 */
package error.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import jiakaokeyi.app.good.R;

import app.question.PracticeDatabase;

public class ErrorSettingDialog {
    private ErrorSettingDialog() {
    }

    public static void showSettingDialog(final Activity activity) {
        if (activity != null) {
            final PopupWindow popupWindow;
            final UserSettings settings = MyApplication.getInstance().getAppModule();
            View contentView = View.inflate(activity, R.layout.my_error_setting_dialog, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The fixed 210 dp height overrides the WRAP_CONTENT passed to the constructor.
            int height = (int) ElrozoUtils.dipToPx(210.0F);
            popupWindow.setHeight(height);

            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Being focusable lets the popup receive key events such as back; being
            // outside-touchable lets a tap outside close it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            // The dismiss listener restores alpha to 1, whichever way the popup closes.
            setWindowAlpha(activity, 0.85F);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    setWindowAlpha(activity, 1.0F);
                }
            });

            // Slides the content from one parent height below its place up to its final position,
            // accelerating, over 200 ms.
            final TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.setDuration(200L);

            contentView.findViewById(R.id.close_text).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            OnClickListener listener = createItemListener(popupWindow);

            // Tags missing from the layout are skipped. Because && binds tighter than ||, the
            // selected item is the stored threshold when auto removal is on, and tag 0 when it is
            // off.
            for (int i = 0; i <= 9; ++i) {
                View item = contentView.findViewWithTag(String.valueOf(i));
                if (item != null) {
                    item.setOnClickListener(listener);
                    if (settings.isAutoRemoveErrorQuestion() && i == settings.getMinLianxuRightCount() || !settings.isAutoRemoveErrorQuestion() && i == 0) {
                        item.setSelected(true);
                    }
                }
            }

            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

            // Started after showAtLocation, so the content view is already attached.
            contentView.startAnimation(anim);
        }
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private static OnClickListener createItemListener(final PopupWindow window) {
        return new OnClickListener() {
            public void onClick(final View v) {
                // Only views found by numeric tags receive this listener, so the parse succeeds.
                // The analytics event is logged only when auto removal is switched on.
                int tag = Integer.parseInt(String.valueOf(v.getTag()));
                UserSettings settings = MyApplication.getInstance().getAppModule();
                if (tag == 0) {
                    settings.setAutoRemoveErrorQuestion(false);
                } else {
                    ElrozoUtils.onEvent("首页-我的错题-设置");
                    settings.setAutoRemoveErrorQuestion(true);
                    settings.setMinLianxuRightCount(tag);
                }

                // Streaks are reset on every choice, including re-picking the current option or
                // switching removal off.
                PracticeDatabase.resetErrorRightStreak();
                window.dismiss();
            }
        };
    }
}
