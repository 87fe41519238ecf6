/*
 * Horizontal tab label made of a text view and a red dot indicator, inflated from its own layout.
 * Callers set the text through getTextView and toggle the dot with showRedCircle.
 */
package com.solvino.qichebaojia.lib.app.partner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * tab上的气泡，可显示红点提示
 */
public class TabBubbleView extends LinearLayout {
    private TextView textView;
    private View vRedCircle;

    public TabBubbleView(Context context) {
        this(context,null);
    }

    public TabBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TabBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }
    
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(HORIZONTAL);
        // Views are bound right after inflation, so getTextView and showRedCircle can use them
        // from construction on.
        inflate(context, R.layout.mcbd__partner_main_tab_bubble_view,this);
        textView = (TextView) findViewById(android.R.id.text1);
        vRedCircle = findViewById(R.id.tab_bubble_red_circle);
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden dot takes no space. The null check covers a layout
     * without the dot view.
     */
    public void showRedCircle(boolean show){
        if(vRedCircle != null){
            vRedCircle.setVisibility(show? View.VISIBLE:View.GONE);
        }
    }
}
