/*
 * A full-size, white, vertical panel filled from net_error_layout. One button opens the system
 * wireless settings; the other forwards the click to a retry listener.
 */
package com.zenranix.elrozo.android.ui.common;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenranix.elrozo.android.R;

public class NetErrorView extends LinearLayout {
    private ButtonClickListener buttonClickListener;

    public NetErrorView(Context context) {
        this(context, null);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        // These params apply only until a parent assigns its own, as it does when this view is
        // added with params or inflated from XML.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below search those children.
        View rootView = View.inflate(context, R.layout.net_error_layout, this);
        rootView.findViewById(R.id.net_setting).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openNetworkSettings();
            }
        });
        rootView.findViewById(R.id.try_again).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the retry button does nothing.
                if (buttonClickListener != null) {
                    buttonClickListener.onRetry();
                }
            }
        });
    }

    private void openNetworkSettings() {
        // No new-task flag is added, so the view's context must be an Activity.
        getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    public void setOnButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public interface ButtonClickListener {
        void onRetry();
    }
}
