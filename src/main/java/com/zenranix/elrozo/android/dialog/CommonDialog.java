/*
 * Builds a general-purpose dialog in two steps. A caller fills a CommonDialogBuilder, creates the
 * CommonDialog with a context, then calls apply with that builder. apply either inflates a default
 * layout and copies the builder's title, message, button labels, header image and click listeners
 * into it, or installs the builder's own contentView unchanged. It then optionally anchors the
 * window to the bottom. The builder holds no context and creates no dialog; its build method only
 * returns itself.
 */
package com.zenranix.elrozo.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;

import com.zenranix.elrozo.android.R;

public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Must run before the dialog is shown, since it sets the content view. It returns this so
     * creation, apply and show can be chained.
     */
    public CommonDialog apply(Context context, CommonDialogBuilder builder) {
        if (builder.contentView == null) {
            // Inflated with a null root because the view is handed straight to setContentView.
            View layoutView = View.inflate(context, R.layout.dialog_common_dialog, null);

            TextView titleTv = (TextView) layoutView.findViewById(R.id.dialog_title);
            TextView messageTv = (TextView) layoutView.findViewById(R.id.dialog_message);
            TextView btnLeft = (TextView) layoutView.findViewById(R.id.dialog_btn_left);
            TextView btnRight = (TextView) layoutView.findViewById(R.id.dialog_btn_right);
            View line = layoutView.findViewById(R.id.dialog_btn_split);
            // An imageId of 0, the field's default, leaves the header image untouched; any other
            // id is loaded and made visible.
            if (builder.imageId != 0) {
                ImageView imageView = (ImageView) layoutView.findViewById(R.id.header_image);
                imageView.setImageResource(builder.imageId);
                imageView.setVisibility(View.VISIBLE);
            }

            // Hiding the right button also hides the split line, so a single left button does not
            // show a dangling divider.
            if (builder.hideRightButton) {
                btnRight.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }

            // The title is only made visible when non-empty, so an empty or null title keeps
            // whatever visibility the layout gives it.
            if (StringUtils.isNotEmpty(builder.title)) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(builder.title);
            }

            messageTv.setText(builder.message);
            btnLeft.setText(builder.leftText);
            btnRight.setText(builder.rightText);

            // Nothing in apply dismisses the dialog on click, so any dismissal has to come from
            // these listeners. A null listener leaves the button without a handler.
            btnLeft.setOnClickListener(builder.leftClickListener);
            btnRight.setOnClickListener(builder.rightClickListener);

            setContentView(layoutView);
        } else {
            // With a custom content view, the title, message, labels, image and listeners are all
            // ignored; only bottomGravity still applies.
            setContentView(builder.contentView);
        }

        if (builder.bottomGravity) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Gravity is written into the window's current attribute object, and only when
            // bottomGravity was requested.
            lp.gravity = Gravity.BOTTOM;
        }

        return this;
    }

    /**
     * Most fields are public and can be set directly, but the two listeners are private and
     * reachable only through their setters.
     */
    public static class CommonDialogBuilder {
        public String title;
        public String message;
        public String leftText;
        public String rightText;
        public boolean hideRightButton;
        private View.OnClickListener leftClickListener;
        private View.OnClickListener rightClickListener;
        public int imageId;

        public boolean bottomGravity;

        public View contentView;

        public CommonDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CommonDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CommonDialogBuilder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public CommonDialogBuilder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public CommonDialogBuilder setHideRightButton(boolean hideRightButton) {
            this.hideRightButton = hideRightButton;
            return this;
        }

        public CommonDialogBuilder setBottomGravity(boolean bottomGravity) {
            this.bottomGravity = bottomGravity;
            return this;
        }

        /**
         * Setting a non-null view here switches apply to the custom-content branch.
         */
        public CommonDialogBuilder setContentView2(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public CommonDialogBuilder setLeftClickListener(View.OnClickListener leftClickListener) {
            this.leftClickListener = leftClickListener;
            return this;
        }

        public CommonDialogBuilder setRightClickListener(View.OnClickListener rightClickListener) {
            this.rightClickListener = rightClickListener;
            return this;
        }

        public CommonDialogBuilder setImageId(int imageId) {
            this.imageId = imageId;
            return this;
        }

        /**
         * Returns the same instance, so the result is this builder with everything set so far.
         */
        public CommonDialogBuilder build() {
            return this;
        }
    }
}
