/*
 * A head row from item_voice_type_head whose close icon hides itself and the title when tapped.
 * Its title, close and sub children are found after inflation and are not exposed. The click
 * listener is therefore the only behaviour the class adds, and callers get only the view itself
 * through getView.
 */
package com.zenranix.elrozo.android.light_voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ItemVoiceTypeHeadView extends RelativeLayout implements MvpView {
    private TextView title;
    private ImageView close;
    private TextView sub;

    public ItemVoiceTypeHeadView(Context context) {
        super(context);
    }

    public ItemVoiceTypeHeadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static ItemVoiceTypeHeadView inflate(ViewGroup parent) {
        return (ItemVoiceTypeHeadView) LayoutInflateUtils.inflate(parent, R.layout.item_voice_type_head);
    }

    public static ItemVoiceTypeHeadView inflate(Context context) {
        return (ItemVoiceTypeHeadView) LayoutInflateUtils.inflate(context, R.layout.item_voice_type_head);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        title = findViewById(R.id.title);
        close = findViewById(R.id.close);
        sub = findViewById(R.id.sub);
        // The listener is attached right after the lookups. The layout must contain a view with
        // the close id, because setting a listener on a null reference throws a
        // NullPointerException.
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only close and title go GONE while sub stays visible, and nothing in this class
                // makes the two visible again.
                close.setVisibility(GONE);
                title.setVisibility(GONE);
            }
        });

    }

    @Override
    public View getView() {
        return this;
    }
}
