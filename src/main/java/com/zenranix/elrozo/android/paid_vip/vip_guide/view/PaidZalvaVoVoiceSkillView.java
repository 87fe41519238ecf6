/*
 * Small view inflated from dialog_paid_vip_guide_voice_skill. Once inflation completes it binds a
 * text and an image and exposes both through getters for callers to fill. Both factories cast the
 * inflated root, so that layout's root must be this class.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class PaidZalvaVoVoiceSkillView extends LinearLayout implements MvpView {

    private TextView voiceSkill;
    private ImageView voiceImage;

    public PaidZalvaVoVoiceSkillView(Context context) {
        super(context);
    }

    public PaidZalvaVoVoiceSkillView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * inflate builds the view against a parent ViewGroup. newInstance uses only a Context, for
     * callers that have no parent yet.
     */
    public static PaidZalvaVoVoiceSkillView inflate(ViewGroup parent) {
        return (PaidZalvaVoVoiceSkillView) LayoutInflateUtils.inflateFromParent(parent, R.layout.dialog_paid_vip_guide_voice_skill);
    }

    public static PaidZalvaVoVoiceSkillView newInstance(Context context) {
        return (PaidZalvaVoVoiceSkillView) LayoutInflateUtils.inflateFromContext(context, R.layout.dialog_paid_vip_guide_voice_skill);
    }

    /**
     * Binding waits for onFinishInflate, since the children exist only then. Getters return null
     * on an instance created by a constructor alone.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        voiceSkill = (TextView) this.findViewById(R.id.voice_skill);
        voiceImage = (ImageView) this.findViewById(R.id.voice_image);
    }

    public TextView getVoiceSkill() {
        return voiceSkill;
    }

    public ImageView getVoiceImage() {
        return voiceImage;
    }

    @Override
    public View getView() {
        return this;
    }
}
