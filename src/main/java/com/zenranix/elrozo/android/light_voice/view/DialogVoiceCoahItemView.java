/*
 * A coach row view for a dialog. It is built from the dialog_voice_coach_item layout, looks up its
 * avatar, text and register children once inflation finishes, and hands them out through getters
 * so callers can fill and wire them. Create it through either static inflate method. Only
 * inflation from layout XML triggers onFinishInflate and so fills the fields. An instance made
 * with a constructor keeps every child field null.
 */
package com.zenranix.elrozo.android.light_voice.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class DialogVoiceCoahItemView extends ConstraintLayout implements MvpView {

    private CallalinCircleImageView coachItemAvatar;
    private TextView coachItemAge;
    private TextView coachItemEvtetec;
    private TextView coachItemName;
    private TextView coachItemClick;
    private TextView coachItemStudentCount;
    /**
     * The register child is typed as a plain View, so callers can change its visibility or click
     * handling but cannot set text through it.
     */
    private View coachItemRegister;

    public DialogVoiceCoahItemView(Context context) {
        super(context);
    }

    public DialogVoiceCoahItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static DialogVoiceCoahItemView inflate(ViewGroup parent) {
        // The cast requires the layout's root element to be this class; if it is not, a
        // ClassCastException is thrown at runtime.
        return (DialogVoiceCoahItemView) LayoutInflateUtils.inflate(parent, R.layout.dialog_voice_coach_item);
    }

    public static DialogVoiceCoahItemView inflate(Context context) {
        return (DialogVoiceCoahItemView) LayoutInflateUtils.inflate(context, R.layout.dialog_voice_coach_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Android calls this after all XML children are attached, so findViewById can find them
        // here. Any lookup returns null if the layout has no view with that id.
        initView();
    }

    private void initView() {
        coachItemAvatar = findViewById(R.id.coach_item_avatar);
        coachItemName = findViewById(R.id.coach_item_name);
        coachItemAge = findViewById(R.id.coach_item_age);
        coachItemEvtetec = findViewById(R.id.coach_item_evtetec);
        coachItemStudentCount = findViewById(R.id.coach_item_student_count);
        coachItemClick = findViewById(R.id.coach_item_click);
        coachItemRegister = findViewById(R.id.coach_item_register);
    }

    @Override
    public View getView() {
        // The view is its own MvpView root, with no wrapping container.
        return this;
    }

    public View getCoachItemRegister() {
        return coachItemRegister;
    }

    /**
     * The field is a circle image view, but callers only see its CallalinImageView base type.
     */
    public CallalinImageView getCoachItemAvatar() {
        return coachItemAvatar;
    }

    public TextView getCoachItemAge() {
        return coachItemAge;
    }

    public TextView getCoachItemEvtetec() {
        return coachItemEvtetec;
    }

    public TextView getCoachItemName() {
        return coachItemName;
    }

    public TextView getCoachItemClick() {
        return coachItemClick;
    }

    public TextView getCoachItemStudentCount() {
        return coachItemStudentCount;
    }
}
