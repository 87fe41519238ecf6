/*
 * Header block for the voice-practice screen, built from the practice_voice_head_view layout. It
 * holds a top mask with a back image, a left mask with an image, and three text views for the kemu
 * title, its subtitle and a description. Callers fill or style these through the getters. Both
 * static inflate methods produce it. The children are found once in onFinishInflate, so the
 * getters return null until inflation has finished. getView returns the view itself to satisfy
 * MvpView.
 */
package com.zenranix.elrozo.android.practice.voice_practice.view;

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

public class PracticeVoiceHeadView extends RelativeLayout implements MvpView {
    public PracticeVoiceHeadView(Context context) {
        super(context);
    }

    public PracticeVoiceHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PracticeVoiceHeadView inflate(ViewGroup parent) {
        // The cast only succeeds when the root element of practice_voice_head_view is this class.
        return (PracticeVoiceHeadView) LayoutInflateUtils.inflate(parent,
                R.layout.practice_voice_head_view);
    }

    public static PracticeVoiceHeadView inflate(Context context) {
        return (PracticeVoiceHeadView) LayoutInflateUtils.inflateFromContext(context,
                R.layout.practice_voice_head_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflation calls this once all XML children exist; a view built with a plain constructor
        // never runs it and keeps null fields.
        initView();
    }

    private void initView() {
        topMask = findViewById(R.id.top_mask);
        topBack = findViewById(R.id.top_back);
        leftMask = findViewById(R.id.left_mask);
        leftImage = findViewById(R.id.left_image);
        kemuTitle = findViewById(R.id.kemu_title);
        kemuTitleSubTitle = findViewById(R.id.kemu_title_sub_title);
        kemuTitleDesc = findViewById(R.id.kemu_title_desc);
    }

    private RelativeLayout topMask;
    private ImageView topBack;
    private RelativeLayout leftMask;
    private ImageView leftImage;
    private TextView kemuTitle;
    private TextView kemuTitleSubTitle;
    private TextView kemuTitleDesc;

    public RelativeLayout getTopMask() {
        return topMask;
    }

    public ImageView getTopBack() {
        return topBack;
    }

    public RelativeLayout getLeftMask() {
        return leftMask;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public TextView getKemuTitle() {
        return kemuTitle;
    }

    public TextView getKemuTitleSubTitle() {
        return kemuTitleSubTitle;
    }

    public TextView getKemuTitleDesc() {
        return kemuTitleDesc;
    }

    @Override
    public View getView() {
        return this;
    }
}
