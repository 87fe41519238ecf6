/*
 * A dismissible banner that links to a community page chosen by subject. init inflates
 * view_shequ_banner into this view, wires the text to navigate and log an event, and wires the
 * close button to hide the banner and clear a flag. The flag key combines a prefix, a value from
 * SolraTixManager and subject. For the key and the navigation target to match a subject,
 * setSubject must run before shouldShow or any click.
 */
package com.zenranix.elrozo.android.main.view;

import router.ActivityRouter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import prefs.SolraTixManager;

import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

/**
 * 社区导流控件
 */
public class ShequBannerView extends RelativeLayout {
    /**
     * Stays 0 until setSubject is called.
     */
    private int subject;
    private TextView descView;

    public ShequBannerView(Context context) {
        this(context, null, 0);
    }

    public ShequBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShequBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // An eight-digit hex colour, read as alpha first, then red, green and blue.
        setBackgroundColor(Color.parseColor("#4D1DACFA"));

        View rootView = View.inflate(context, R.layout.view_shequ_banner, this);

        descView = (TextView) rootView.findViewById(R.id.shequ);
        rootView.findViewById(R.id.shequ).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // KEMU_2 selects one route id; every other subject value selects the other.
                ActivityRouter.navigate(subject == KemuStyle.KEMU_2.getValue() ? 28777L : 28779L, false);
                ElrozoUtils.onEvent("自学考试技巧-更多-社区导流入口");
            }
        });

        rootView.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                // Clears the flag under the same key that shouldShow reads.
                ElrozoUtils.clearFlag(getKey());
            }
        });
    }

    public boolean shouldShow() {
        // Returns the negation of the flag read under getKey, with false passed as the second
        // argument.
        return !ElrozoUtils.readFlagOnce(getKey(), false);
    }

    private String getKey() {
        return "shequ_daoliu" + SolraTixManager.getInstance().getSolraTix().getDBSolraTix() + subject;
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }
}
