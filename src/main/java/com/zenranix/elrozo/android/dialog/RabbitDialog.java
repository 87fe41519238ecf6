/*
 * Builds a themed dialog entirely from a RabbitDialogBuilder. build() calls the private
 * constructor, which applies the cancel flags and then buildContentView. That method picks the
 * centered or bottom layout by style, then either fills a message with one or two buttons or puts
 * a custom view into the content panel. Every built-in button reports to the RabbitDialogCallback
 * and then dismisses. In the centered layout without a custom view, addToSuperPanel and
 * addToSubPanel can later swap extra views in. onStop releases the builder and the callback.
 */
package com.zenranix.elrozo.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.zenranix.elrozo.android.R;

// 所有的属性都放入builder
public class RabbitDialog extends Dialog {
    /**
     * Read by buildContentView and the panel methods; set to null in onStop.
     */
    private RabbitDialogBuilder builder;
    /**
     * Copied out of the builder at construction and used by every click handler; cleared in
     * onStop.
     */
    private RabbitDialogCallback callback;

    /**
     * Reachable only through RabbitDialogBuilder.build. The theme is passed to super before the
     * null check because the super call has to come first.
     */
    private RabbitDialog(Context context, RabbitDialogBuilder builder) {
        super(context, R.style.elrozo__dialog);

        if (builder == null) {
            throw new IllegalArgumentException("RabbitDialogBuilder不能为空");
        }

        this.builder = builder;
        this.callback = builder.callback;

        // The cancel flags are applied from the builder before any view exists, so they do not
        // depend on which layout is chosen.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        buildContentView();
    }

    private void buildContentView() {
        View layoutRoot;
        // Only the centered layout receives the title, and only when it is non-empty; the bottom
        // layout never shows it.
        if (builder.style == RabbitDialogBuilder.Style.CENTER_IN_WINDOW) {
            layoutRoot = View.inflate(getContext(), R.layout.elrozo__rabbit_dialog_beautiful_style_view, null);
            if (StringUtils.isNotEmpty(builder.title)) {
                ((TextView) layoutRoot.findViewById(R.id.dialog_title)).setText(builder.title);

            }
        } else {
            layoutRoot = View.inflate(getContext(), R.layout.elrozo__rabbit_dialog_default_view, null);
        }

        // When outside touches cancel, a click on the root view reports a negative click and
        // dismisses. Because setContentView below makes the root span the screen width and full
        // height, this covers taps around the content.
        if (builder.canceledOnTouchOutside) {
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onNegativeClick();
                    }

                    dismiss();
                }
            });
        }

        if (builder.customView == null) {
            // Two buttons appear only when both labels are non-empty: negative on the left,
            // positive on the right.
            if (StringUtils.isNotEmpty(builder.positiveText) && StringUtils.isNotEmpty(builder.negativeText)) {
                layoutRoot.findViewById(R.id.left_right_panel).setVisibility(View.VISIBLE);
                layoutRoot.findViewById(R.id.button_only).setVisibility(View.GONE);

                TextView textContent = (TextView) layoutRoot.findViewById(R.id.dialog_content_text);
                Button buttonLeft = (Button) layoutRoot.findViewById(R.id.button_left);
                Button buttonRight = (Button) layoutRoot.findViewById(R.id.button_right);

                textContent.setText(builder.message);

                buttonLeft.setText(builder.negativeText);
                buttonLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onNegativeClick();
                        }
                        dismiss();
                    }
                });

                buttonRight.setText(builder.positiveText);
                buttonRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onPositiveClick();
                        }
                        dismiss();
                    }
                });
            } else {
                layoutRoot.findViewById(R.id.left_right_panel).setVisibility(View.GONE);

                TextView textContent = (TextView) layoutRoot.findViewById(R.id.dialog_content_text);
                Button buttonOnly = (Button) layoutRoot.findViewById(R.id.button_only);

                textContent.setText(builder.message);

                // With one or no label, a single button is shown. A positive label wins and fires
                // onPositiveClick; otherwise a negative label fires onNegativeClick. With neither,
                // the default label is shown and the click only dismisses.
                boolean firePositive = false;
                boolean fireNegative = false;
                String buttonText = "确定";
                if (StringUtils.isNotEmpty(builder.positiveText)) {
                    firePositive = true;
                    buttonText = builder.positiveText;
                } else if (StringUtils.isNotEmpty(builder.negativeText)) {
                    fireNegative = true;
                    buttonText = builder.negativeText;
                }

                buttonOnly.setText(buttonText);
                buttonOnly.setVisibility(View.VISIBLE);

                // Final copies are needed because the anonymous listener can only capture final
                // locals.
                final boolean finalFirePositive = firePositive;
                final boolean finalFireNegative = fireNegative;
                buttonOnly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            if (finalFirePositive) {
                                callback.onPositiveClick();
                            } else if (finalFireNegative) {
                                callback.onNegativeClick();
                            }
                        }
                        dismiss();
                    }
                });
            }

            // The night frame is toggled only in the text branch, so a custom view never gets it.
            layoutRoot.findViewById(R.id.night_style_frame).setVisibility(
                    builder.showNightStyle ? View.VISIBLE : View.GONE);
        } else {
            // A custom view replaces everything in the content panel, and message and button
            // labels are ignored. Without custom params it fills the panel in both directions.
            LinearLayout dialog_content_panel = (LinearLayout) layoutRoot.findViewById(R.id.dialog_content_panel);
            dialog_content_panel.removeAllViews();
            if (builder.customLayoutParams == null) {
                dialog_content_panel.addView(builder.customView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                dialog_content_panel.addView(builder.customView, builder.customLayoutParams);
            }
        }

        // The content width comes from the display metrics in pixels, which makes the dialog as
        // wide as the screen.
        setContentView(layoutRoot, new android.view.ViewGroup.LayoutParams(
                CloseUtils.getDisplayMetrics().widthPixels,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only acts in the centered style with no custom view, and otherwise does nothing. It replaces
     * any earlier super-panel child and hides the split line.
     */
    public void addToSuperPanel(View view, ViewGroup.LayoutParams layoutParams) {
        if (builder.style == RabbitDialogBuilder.Style.CENTER_IN_WINDOW && builder.customView == null) {
            LinearLayout super_panel = (LinearLayout) findViewById(R.id.super_panel);
            super_panel.removeAllViews();
            super_panel.addView(view, layoutParams);
            findViewById(R.id.split_line).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first child of the super panel, which is null when the panel is empty.
     */
    public View getSuperPanelChild() {
        LinearLayout super_panel = (LinearLayout) findViewById(R.id.super_panel);
        return super_panel.getChildAt(0);
    }

    /**
     * Same rules as addToSuperPanel, but for the sub panel and with LinearLayout params.
     */
    public void addToSubPanel(View view, LinearLayout.LayoutParams layoutParams) {
        if (builder.style == RabbitDialogBuilder.Style.CENTER_IN_WINDOW && builder.customView == null) {
            LinearLayout sub_panel = (LinearLayout) findViewById(R.id.sub_panel);
            sub_panel.removeAllViews();
            sub_panel.addView(view, layoutParams);
            findViewById(R.id.split_line).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // destroy clears the builder's context and callback before the dialog drops its own
        // references.
        if (builder != null) {
            builder.destroy();
        }
        builder = null;
        callback = null;
    }

    /**
     * Positive fires from the right button, or from the single button when a positive label
     * exists. Negative fires from the left button, an outside click, or the single button when
     * only a negative label exists.
     */
    public interface RabbitDialogCallback {
        void onPositiveClick();

        void onNegativeClick();
    }


    /**
     * The fields are package-private so RabbitDialog reads them directly. The text setters return
     * this for chaining; the other setters return void.
     */
    public static class RabbitDialogBuilder {
        String message;
        String title;
        String positiveText;
        String negativeText;
        RabbitDialogCallback callback;
        Context context;

        Style style;

        View customView;
        LinearLayout.LayoutParams customLayoutParams;

        /**
         * Both cancel flags default to true; showNightStyle defaults to false.
         */
        boolean canceledOnTouchOutside = true;
        boolean cancelable = true;
        boolean showNightStyle;

        public RabbitDialogBuilder(Context context) {
            this.context = context;
            // Dialogs default to the bottom layout unless setStyle picks CENTER_IN_WINDOW.
            style = Style.BOTTOM_IN_WINDOW;
        }

        public RabbitDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public RabbitDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public RabbitDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public RabbitDialogBuilder setCallback(RabbitDialogCallback callback) {
            this.callback = callback;
            return this;
        }

        public RabbitDialogCallback getCallback() {
            return callback;
        }

        /**
         * Each call creates a new dialog over this same builder object, reading its current
         * values.
         */
        public RabbitDialog build() {
            return new RabbitDialog(context, this);
        }

        public void setCustomView(View view) {
            this.customView = view;
        }

        /**
         * Keeps the params with the view so buildContentView uses them instead of MATCH_PARENT.
         */
        public void setCustomViewWithParams(View view, LinearLayout.LayoutParams layoutParams) {
            this.customView = view;
            this.customLayoutParams = layoutParams;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
        }

        /**
         * Called from RabbitDialog.onStop; drops the context and callback but keeps the texts and
         * views.
         */
        void destroy() {
            context = null;
            callback = null;
        }

        public void setShowNightStyle(boolean show) {
            this.showNightStyle = show;
        }

        public void setStyle(Style style) {
            this.style = style;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Chooses which layout buildContentView inflates and whether the panel methods and title
         * apply.
         */
        public enum Style {
            BOTTOM_IN_WINDOW,
            CENTER_IN_WINDOW;
        }
    }
}
