/*
 * A dialog fragment that shows how many wrong questions were added and how many are stored in
 * total. It has a button that opens a VIP page through UrlRouter, and a close image. showDialog
 * writes both counts into the fields before show and logs a display event chosen by KemuStyle;
 * onCreateDialog reads the counts when it builds the views.
 */
package error.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import navigation.UrlRouter;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

import jiakaokeyi.app.good.R;

import prefs.KemuStyleManager;

public class ErrorVipDialog extends DialogFragment {
    private int newCount;
    private int totalCount;

    public static void showDialog(FragmentManager fragmentManager, int newCount, int totalCount) {
        ErrorVipDialog errorVipDialog = new ErrorVipDialog();
        errorVipDialog.newCount = newCount;
        errorVipDialog.totalCount = totalCount;
        // KEMU_1 logs one event, and every other style logs the other.
        if (KemuStyleManager.getInstance().getSafeKemuStyle() == KemuStyle.KEMU_1) {
            ElrozoUtils.onEvent("科目一-我的错题-VIP弹窗展现量");
        } else {
            ElrozoUtils.onEvent("科目四-我的错题-VIP弹窗展现量");
        }
        // A null tag is passed, so the fragment cannot be looked up by tag later.
        errorVipDialog.show(fragmentManager, null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated without a parent, so setContentView supplies its layout parameters.
        Dialog dialog = new Dialog(getContext(), R.style.elrozo__dialog);
        View view = View.inflate(getContext(), R.layout.dialog_error_vip_dialog, null);

        initViews(view);
        dialog.setContentView(view);
        return dialog;
    }

    private void initViews(View view) {
        RelativeLayout vipLayout = view.findViewById(R.id.vip_min_window_mask);
        TextView topText = view.findViewById(R.id.top_text);
        TextView bottomText = view.findViewById(R.id.bottom_text);
        Button vipButton = view.findViewById(R.id.vip_btn);
        ImageView closeImage = view.findViewById(R.id.error_close);

        topText.setText("新增" + newCount + "道错题");
        bottomText.setText("累计" + totalCount + "道");

        // The VIP section is shown only when at least one new wrong question exists; zero or a
        // negative count hides it.
        if (newCount > 0) {
            vipLayout.setVisibility(View.VISIBLE);
        } else {
            vipLayout.setVisibility(View.GONE);
        }

        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://share-m.example/activity/vip-download/?shareProduct=vip&shareKey=vip-download&placeKey=vip-download";
                // Dismisses after handing the fixed page address to UrlRouter.
                UrlRouter.navigate(getContext(), url);
                dismiss();
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
