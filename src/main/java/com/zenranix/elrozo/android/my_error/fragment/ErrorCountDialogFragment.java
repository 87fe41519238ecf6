/*
 * Dialog telling the user how many errors were just added and how many exist in total. newInstance
 * stores both counts in the arguments bundle, and onCreateDialog reads them to fill two text
 * views. The new count is coloured through a span. The content view is kept in a field so
 * onConfigurationChanged can resize it once the dialog exists.
 */
package com.zenranix.elrozo.android.my_error.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CloseUtils;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

/**
 * 错题弹出框
 */
public class ErrorCountDialogFragment extends DialogFragment {
    /**
     * Set only in onCreateDialog, and onConfigurationChanged assumes it is already set.
     */
    private View contentView;
    private static final String KEY_ERROR_COUNT = "error_count";
    private static final String KEY_ALL_ERROR_COUNT = "all_error_count";

    public static ErrorCountDialogFragment newInstance(int newErrorCount, int allErrorCount) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ERROR_COUNT, newErrorCount);
        bundle.putInt(KEY_ALL_ERROR_COUNT, allErrorCount);
        ErrorCountDialogFragment errorCountDialogFragment = new ErrorCountDialogFragment();
        // Keeping the counts in arguments rather than in constructor fields preserves them when
        // the system recreates the fragment.
        errorCountDialogFragment.setArguments(bundle);
        return errorCountDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.elrozo__dialog);

        contentView = View.inflate(getContext(), R.layout.error_list_new_tips_dialog, null);
        int allErrorCount = getArguments().getInt(KEY_ALL_ERROR_COUNT);
        int errorCount = getArguments().getInt(KEY_ERROR_COUNT);

        ((TextView) contentView.findViewById(R.id.new_error_count_text)).setText(buildNewErrorText(errorCount));
        ((TextView) contentView.findViewById(R.id.all_error_count_text)).setText(String.format("累计添加%d道试题", allErrorCount));
        // The width is the screen width less 15dp on each side. For example, a 1080px screen at 3x
        // density gives 1080 - 2 * 45 = 990px.
        int width = (int) (CloseUtils.getDisplayMetrics().widthPixels - 2.0F * ElrozoUtils.dipToPx(15.0F));

        // Touches outside do not close it; the ok button dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElrozoUtils.onEvent("首页-我的错题-弹框-我知道啦");
                dismiss();
            }
        });

        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        WindowManager wm =
                (WindowManager) CallalinConfig.getContext().getSystemService(Context.WINDOW_SERVICE);
        // On a configuration change the width becomes the full current display width, replacing
        // the margin set at creation.
        layoutParams.width = wm.getDefaultDisplay().getWidth();
        contentView.setLayoutParams(layoutParams);
    }

    private CharSequence buildNewErrorText(int errorCount) {
        int errorCountLength = String.valueOf(errorCount).length();
        int index = 4;
        // index 4 is the length of the four-character prefix before the number. For 12 errors the
        // digit length is 2 and textLength is 9, so the span runs from 4 to 7 and colours the two
        // digits and the character after them.
        int textLength = index + errorCountLength + 3;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.format("最新添加%d道错题", errorCount));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF1DACF9);
        spannableStringBuilder.setSpan(foregroundColorSpan, index, textLength - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

}
