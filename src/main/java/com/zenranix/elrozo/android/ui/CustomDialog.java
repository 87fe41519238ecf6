package com.zenranix.elrozo.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message and one button, sized and worded by a DialogConfig.
 */
public class CustomDialog extends Dialog {
    private DialogListener dialogListener;

    public CustomDialog(Context context, DialogConfig config) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(config.title);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize);
        root.addView(title);

        TextView message = new TextView(context);
        message.setText(config.message);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        messageParams.topMargin = padding;
        root.addView(message, messageParams);

        Button button = new Button(context);
        button.setText(config.buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogListener != null) {
                    dialogListener.onPositiveClick();
                }
            }
        });
        LinearLayout.LayoutParams buttonParams = config.buttonLayoutParams != null ? config.buttonLayoutParams
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.END;
        root.addView(button, buttonParams);

        setContentView(root, new ViewGroup.LayoutParams(config.width, config.height));
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                if (dialogListener != null) {
                    dialogListener.onNegativeClick();
                }
            }
        });
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public static class DialogConfig {
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public String title;
        public String message;
        public String buttonText;
        public int textSize;
        public LinearLayout.LayoutParams buttonLayoutParams;
    }

    public interface DialogListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
