/*
 * Shows a full-screen dialog after a review pass over wrong or favourite questions. isError
 * chooses the title text and the analytics event names logged by both buttons. The cancel button
 * only logs and dismisses. The right button opens an ActivityRouter destination picked by the
 * current KemuStyle, then dismisses.
 */
package error.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

import jiakaokeyi.app.good.R;

import prefs.KemuStyleManager;
import router.ActivityRouter;

public class ErrorFinishDialog {
    private ErrorFinishDialog() {
    }

    public static void showFinishDialog(final Activity activity, final boolean isError) {
        // Nothing is shown when activity is null.
        if (activity != null) {
            // The view is inflated without a parent, so its size comes from the layout parameters
            // passed to setContentView below.
            final Dialog dialog = new Dialog(activity, R.style.elrozo__dialog);
            View view = View.inflate(activity, R.layout.finish_my_error_dialog, null);
            TextView titleText = (TextView) view.findViewById(R.id.title_text);
            if (isError) {
                titleText.setText("您已认真地温习了一遍错题");
            } else {
                titleText.setText("您已认真地温习了一遍收藏题");
            }

            Button leftButton = (Button) view.findViewById(R.id.left_button);
            leftButton.setText("取消");
            leftButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (isError) {
                        ElrozoUtils.onEvent("首页-我的错题-结束弹框-取消");
                    } else {
                        ElrozoUtils.onEvent("首页-我的收藏-结束弹框-取消");
                    }

                    dialog.dismiss();
                }
            });
            Button rightButton = (Button) view.findViewById(R.id.right_button);
            rightButton.setText("去瞧瞧");
            rightButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (isError) {
                        ElrozoUtils.onEvent("首页-我的错题-结束弹框-去瞧瞧");
                    } else {
                        ElrozoUtils.onEvent("首页-我的收藏-结束弹框-去瞧瞧");
                    }
                    // KEMU_1 maps to one destination, and every other style maps to the other.
                    if (KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_1) {
                        ActivityRouter.launch(28775L, false);
                    } else {
                        ActivityRouter.launch(28805L, false);
                    }
                    dialog.dismiss();
                }
            });

            // Sizing the content to the display's width and height makes the dialog cover the
            // whole screen.
            DisplayMetrics metrics = CloseUtils.getDisplayMetrics();
            dialog.setContentView(view, new ViewGroup.LayoutParams(metrics.widthPixels, metrics.heightPixels));
            dialog.show();
        }
    }
}
