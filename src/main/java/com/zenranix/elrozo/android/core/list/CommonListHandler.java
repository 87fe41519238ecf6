/*
 * Defines the hooks CommonList calls to build and drive a list screen. The defaults are no
 * listeners, no footer, dividers on, a white background and no-op lifecycle methods. CommonList
 * calls getLayoutId first, then onCreate, the click listener, createAdapter, the long-click
 * listener, getFooterView (only when an adapter was returned) and the divider, background and
 * footer-button settings. It then forwards resume, pause, result, back and destroy events.
 */
package com.zenranix.elrozo.android.core.list;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.dialog.RabbitDialog;

public abstract class CommonListHandler {

    protected CommonList activity;
    protected Intent intent;
    /**
     * Null unless a subclass sets it. It must be in place before CommonList reads it, which
     * happens after onCreate and createAdapter.
     */
    protected View footerView;

    public CommonListHandler(CommonList activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public void onCreate() {
    }

    public abstract BaseAdapter createAdapter();

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    public AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
        return null;
    }

    public int getLayoutId() {
        return R.layout.common_list;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onBindFooterButton(Button button) {
    }

    protected void setupClearButton(final Button button, final String message,
                                    final RabbitDialog.RabbitDialogCallback callback) {

        // Casts to FrameLayout.LayoutParams, so the button's parent must be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button
                .getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        button.setLayoutParams(layoutParams);

        // The empty state set comes last so it acts as the fallback: pressed text is grey, and
        // text in any other state is white.
        int[][] states = {{android.R.attr.state_pressed}, {}};
        ColorStateList list = new ColorStateList(states, new int[]{0xff787878,
                0xffffffff});

        button.setTextColor(list);
        button.setBackgroundResource(R.drawable.transparent);
        button.setText("清空");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(activity);
                // The clear-all label sits on the negative button and cancel on the positive one,
                // so the given callback's negative choice is the one that clears.
                builder.setNegativeText("全部清空");
                builder.setPositiveText("取消");
                builder.setMessage(message);
                builder.setCallback(callback);
                builder.build().show();
            }
        });
    }

    public View getFooterView() {
        return footerView;
    }

    public abstract String getPageName();

    public void onDestroy() {
    }

    public boolean isDividerEnabled() {
        return true;
    }

    public boolean interceptBackPressed() {
        return false;
    }

    public int getBackgroundColor() {
        return Color.WHITE;
    }

}
