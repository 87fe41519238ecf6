/*
 * A row view for one voice detail entry, inflated from item_voice_detail. Once inflation finishes,
 * it caches a title, an index and an answer text view by id and exposes each through a getter so
 * callers can fill them.
 */
package com.zenranix.elrozo.android.light_voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ItemVoiceDetailView extends RelativeLayout implements MvpView {

    private TextView title;
    /**
     * This field is looked up from the title_index id, not an id named index.
     */
    private TextView index;
    private TextView answer;

    public ItemVoiceDetailView(Context context) {
        super(context);
    }

    public ItemVoiceDetailView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static ItemVoiceDetailView inflate(ViewGroup parent) {
        // The cast requires the layout's root element to be this class; otherwise a
        // ClassCastException is thrown.
        return (ItemVoiceDetailView) LayoutInflateUtils.inflate(parent, R.layout.item_voice_detail);
    }

    public static ItemVoiceDetailView inflate(Context context) {
        return (ItemVoiceDetailView) LayoutInflateUtils.inflate(context, R.layout.item_voice_detail);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups run only after the XML children are attached. An instance built directly
        // with a constructor never gets this call and keeps null fields.
        initView();
    }

    private void initView() {
        title = findViewById(R.id.title);
        index = findViewById(R.id.title_index);
        answer = findViewById(R.id.answer);
    }

    public TextView getIndex() {
        return index;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getAnswer() {
        return answer;
    }

    @Override
    public View getView() {
        return this;
    }
}
