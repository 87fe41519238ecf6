/*
 * A single voice card built from elrozo_ke3_single_voice_item. The static inflate methods build it
 * from that layout, onFinishInflate then caches each child by id, and the getters expose the
 * children so outside code can set images, texts and visibility. Every getter returns null until
 * inflation finishes. For an instance constructed directly in code, the getters stay null.
 */
package com.zenranix.elrozo.android.light_voice.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * Card for a single voice item. It holds ten children of elrozo_ke3_single_voice_item and leaves
 * filling them to callers.
 */
public class ElrozoKe3SingleVoiceItemView extends ConstraintLayout implements MvpView {
    /**
     * Getter names follow the layout ids rather than the field names: frame is returned by getFl
     * and image by getIv.
     */
    private FrameLayout frame;
    private CallalinImageView image;
    private TextView tvContent;
    private TextView tvTitle;
    private TextView tvDesc;
    /**
     * The three LinearLayout containers and the answer and detail texts are looked up separately
     * by their own ids. Callers therefore reach each one through its own getter, for example to
     * hide a container and to set a text.
     */
    private LinearLayout llBottom;
    private LinearLayout llAnswer;
    private TextView tvAnswer;
    private LinearLayout llDetail;
    private TextView tvDetail;

    public ElrozoKe3SingleVoiceItemView(Context context) {
        super(context);
    }

    public ElrozoKe3SingleVoiceItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static ElrozoKe3SingleVoiceItemView inflate(ViewGroup parent) {
        // The cast requires the layout's root element to be this class; otherwise a
        // ClassCastException is thrown.
        return (ElrozoKe3SingleVoiceItemView) LayoutInflateUtils.inflate(parent, R.layout.elrozo_ke3_single_voice_item);
    }

    public static ElrozoKe3SingleVoiceItemView inflate(Context context) {
        return (ElrozoKe3SingleVoiceItemView) LayoutInflateUtils.inflate(context, R.layout.elrozo_ke3_single_voice_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView relies on the children already being attached, which is why it runs after
        // super.onFinishInflate rather than in the constructors.
        initView();
    }

    private void initView() {
        frame = findViewById(R.id.fl);
        image = findViewById(R.id.iv);
        tvContent = findViewById(R.id.tv_content);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        llBottom = findViewById(R.id.ll_bottom);
        llAnswer = findViewById(R.id.ll_answer);
        tvAnswer = findViewById(R.id.tv_answer);
        llDetail = findViewById(R.id.ll_detail);
        tvDetail = findViewById(R.id.tv_detail);
    }

    public FrameLayout getFl() {
        return frame;
    }

    public CallalinImageView getIv() {
        return image;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public LinearLayout getLlBottom() {
        return llBottom;
    }

    public LinearLayout getLlAnswer() {
        return llAnswer;
    }

    public TextView getTvAnswer() {
        return tvAnswer;
    }

    public LinearLayout getLlDetail() {
        return llDetail;
    }

    public TextView getTvDetail() {
        return tvDetail;
    }

    @Override
    public View getView() {
        return this;
    }
}
