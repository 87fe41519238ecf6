/*
 * Lays out a row of four share buttons, inflated from a layout into this LinearLayout, and sends
 * every tap through one click handler. Callers set it up before taps arrive. setShareId and
 * setShareContextMap supply what goes into the ShareManager request, setShareEvent supplies
 * per-button analytics event ids, and setShareClickListener receives a callback after each share.
 * A tap first reports the button's event, then starts the share, then notifies the listener.
 */
package com.zenranix.elrozo.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.share.refactor.ShareManager;

import com.zenranix.elrozo.android.R;

import java.util.Map;

/**
 * 公用的分享按钮排列的统一footer
 */
public class CommonShareFooter extends LinearLayout implements View.OnClickListener{

    /**
     * Passed to ShareManager.Params on every tap; holds its initial value until setShareId is
     * called.
     */
    private String shareId = "";
    /**
     * Filled by init in the order weixin, friends, qq, sina, which is the same order onClick uses
     * for event indices.
     */
    private Button[] shareButtons;
    private ShareClickListener shareClickListener;
    private Map<String, String> shareContextMap;
    /**
     * Indexed by button position 0 to 3. It may be null or shorter than four, and buttons without
     * an entry report nothing.
     */
    private String[] shareEventIds;
    private View contentView;

    public CommonShareFooter(Context context) {
        super(context);
        init();
    }

    public CommonShareFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Applies one text appearance to all four buttons. It relies on init having filled
     * shareButtons, which both constructors do.
     */
    public void setButtonTextAppearance(int resId) {
        Button[] buttons = this.shareButtons;
        int length = buttons.length;

        for(int i = 0; i < length; ++i) {
            Button button = buttons[i];
            button.setTextAppearance(this.getContext(), resId);
        }

    }

    public void setShareContextMap(Map<String, String> contextMap) {
        this.shareContextMap = contextMap;
    }

    public void setShareEvent(String[] shareEventIds) {
        this.shareEventIds = shareEventIds;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareClickListener(CommonShareFooter.ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public boolean isInEditMode() {
        return true;
    }

    private void init() {
        // Insets the row by 30dp on the left and right, converted to pixels for the current
        // density; top and bottom stay at 0.
        this.setPadding(DimensionUtils.dip2px(30.0F), 0, DimensionUtils.dip2px(30.0F), 0);
        // Inflating with this as root attaches the layout's views as children of the footer, so
        // the findViewById calls below search them.
        contentView = View.inflate(this.getContext(), R.layout.elrozo__share_footer_layout, this);
        Button weixinBut = (Button)this.contentView.findViewById(R.id.share_weixin);
        Button friendsBut = (Button)this.contentView.findViewById(R.id.share_friends);
        Button qqBut = (Button)this.contentView.findViewById(R.id.share_qq);
        Button sinaBut = (Button)this.contentView.findViewById(R.id.share_sina);
        weixinBut.setOnClickListener(this);
        friendsBut.setOnClickListener(this);
        qqBut.setOnClickListener(this);
        sinaBut.setOnClickListener(this);
        this.shareButtons = new Button[]{weixinBut, friendsBut, qqBut, sinaBut};
    }

    private void reportShareEvent(int index) {
        // Skips silently when no ids were set or the array has no entry for this button. For
        // example, with two ids a tap on the qq button (index 2) sends nothing.
        if (this.shareEventIds != null && index < this.shareEventIds.length) {
            OortBridgeUtils.onEvent("elrozo", this.shareEventIds[index], null, 0L);
        }

    }

    /**
     * The tapped button is mapped to an index for reporting only; the share request built
     * afterwards is the same whichever button was tapped.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.share_weixin) {
            this.reportShareEvent(0);
        } else if (view.getId() == R.id.share_friends) {
            this.reportShareEvent(1);
        } else if (view.getId() == R.id.share_qq) {
            this.reportShareEvent(2);
        } else if (view.getId() == R.id.share_sina) {
            this.reportShareEvent(3);
        }

        // Parameters are built fresh on each tap from the current shareId and context map, so
        // setter calls take effect on the next tap.
        ShareManager.Params params = new ShareManager.Params(this.shareId);
        params.setExtraParameterObject(this.shareContextMap);
        ShareManager.getInstance().share(params);
        // The listener is optional and fires after the share call returns.
        if (this.shareClickListener != null) {
            this.shareClickListener.onShareClicked();
        }

    }

    public interface ShareClickListener {
        void onShareClicked();
    }
}
