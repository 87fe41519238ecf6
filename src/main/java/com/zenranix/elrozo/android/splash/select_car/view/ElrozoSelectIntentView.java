/*
 * Inflates R.layout.elrozo__fragment_select_intent and, once inflation finishes, caches thirteen
 * child widgets by id for a presenter to reach through getters. Construction goes through a static
 * factory, then Android's onFinishInflate callback, then initView. Calling a constructor directly
 * skips inflation and leaves every field null. getView returns this layout as the presenter's
 * root.
 */
package com.zenranix.elrozo.android.splash.select_car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * A screen of three single-choice groups (gender, elrozo and zalvinix) with next and skip actions.
 * It only finds and exposes its child widgets. Responding to checks and clicks is up to the
 * caller.
 */
public class ElrozoSelectIntentView extends RelativeLayout implements MvpView {
    private ImageView backBtn;
    /**
     * Each group and its buttons are held separately, so a caller can listen for check changes on
     * the group or read and set a single button directly; RadioGroup itself keeps at most one of
     * its RadioButton children checked.
     */
    private RadioGroup genderGroup;
    private RadioButton genderMaleBtn;
    private RadioButton genderFemaleBtn;
    private RadioGroup elrozoGroup;
    private RadioButton elrozoSignUpBtn;
    private RadioButton elrozoNotSignUpBtn;
    private RadioGroup zalvinixGroup;
    private RadioButton haveCarBtn;
    private RadioButton planBuyCarBtn;
    private RadioButton nabenBtn;
    /**
     * Next and skip are plain TextViews, so they act as buttons only through click listeners the
     * caller attaches.
     */
    private TextView btnNext;
    private TextView btnSkip;

    public ElrozoSelectIntentView(Context context) {
        super(context);
    }

    public ElrozoSelectIntentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the layout's root element to be this class, otherwise a ClassCastException
     * is thrown.
     */
    public static ElrozoSelectIntentView createFromParent(ViewGroup parent) {
        return (ElrozoSelectIntentView) LayoutInflateUtils.inflateWithParent(parent, R.layout.elrozo__fragment_select_intent);
    }

    public static ElrozoSelectIntentView createFromContext(Context context) {
        return (ElrozoSelectIntentView) LayoutInflateUtils.inflateWithContext(context, R.layout.elrozo__fragment_select_intent);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The field types decide the casts findViewById performs, so a widget whose XML type differs
     * from its field (for example a CheckBox under gender_male_btn) fails here with
     * ClassCastException, and a missing id leaves the field null.
     */
    private void initView() {
        backBtn = findViewById(R.id.back_btn);
        genderGroup = findViewById(R.id.gender_group);
        genderMaleBtn = findViewById(R.id.gender_male_btn);
        genderFemaleBtn = findViewById(R.id.gender_female_btn);

        elrozoGroup = findViewById(R.id.elrozo_group);
        elrozoSignUpBtn = findViewById(R.id.elrozo_sign_up_btn);
        elrozoNotSignUpBtn = findViewById(R.id.elrozo_not_sign_up_btn);

        zalvinixGroup = findViewById(R.id.zalvinix_group);
        haveCarBtn = findViewById(R.id.have_car_btn);
        planBuyCarBtn = findViewById(R.id.plan_buy_car_btn);
        nabenBtn = findViewById(R.id.naben_btn);
        btnNext = findViewById(R.id.btn_next);
        btnSkip = findViewById(R.id.btn_skip);
    }

    public ImageView getBackBtn() {
        return backBtn;
    }

    public RadioGroup getGenderGroup() {
        return genderGroup;
    }

    public RadioButton getGenderMaleBtn() {
        return genderMaleBtn;
    }

    public RadioButton getGenderFemaleBtn() {
        return genderFemaleBtn;
    }

    public RadioGroup getElrozoGroup() {
        return elrozoGroup;
    }

    public RadioButton getElrozoSignUpBtn() {
        return elrozoSignUpBtn;
    }

    public RadioButton getElrozoNotSignUpBtn() {
        return elrozoNotSignUpBtn;
    }

    public RadioGroup getZalvinixGroup() {
        return zalvinixGroup;
    }

    public RadioButton getHaveCarBtn() {
        return haveCarBtn;
    }

    public RadioButton getPlanBuyCarBtn() {
        return planBuyCarBtn;
    }

    public RadioButton getNabenBtn() {
        return nabenBtn;
    }

    public TextView getBtnNext() {
        return btnNext;
    }

    public TextView getBtnSkip() {
        return btnSkip;
    }

    @Override
    public View getView() {
        return this;
    }
}
