/*
 * A home-screen overlay card that shows a pop entity's title, text, image and an animated arrow,
 * then hides itself after the entity's duration in seconds. Construction inflates the layout and
 * registers an application-wide activity-lifecycle callback, so creating any activity hides the
 * card. hideFloatWindow always hides the view. When canShowAgain is false it also unregisters the
 * callback, cancels the timer, stops the animation and drops the entity, after which
 * showFloatWindowAgain has nothing to show. canShowAgain can become true only for entity types 4
 * and 5, through setCanShowAgain.
 */
package com.solvino.qichebaojia.lib.app.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityLifecycleCallbacksAdapter;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.HomeUserPopEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.RoundImageView;

/**
 * 首页浮层
 */
public class FloatWindowView extends FrameLayout {

    private HomeUserPopEntity homeUserPopEntity;
    private TextView tvTitle;
    private TextView tvDescription;
    private ImageView ivCar;
    private RoundImageView ivCarRound;
    private ImageView ivArrow;
    /**
     * Registered once in initViews and unregistered on a full hide; a hide done while canShowAgain
     * is true leaves it registered.
     */
    private ActivityLifecycleCallbacksAdapter lifecycleCallbacks;
    private AnimationDrawable animationDrawable;
    /**
     * Stays false unless setCanShowAgain(true) is called while a type 4 or 5 entity is held.
     */
    private boolean canShowAgain = false;
    /**
     * The auto-hide task for the current entity, kept so that a full hide can cancel it.
     */
    private Runnable runnable;

    public FloatWindowView(@NonNull Context context) {
        this(context, null);
    }

    public FloatWindowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__home_float_window_layout, this, true);
        ivCar = findViewById(R.id.iv_car);
        ivCarRound = findViewById(R.id.iv_car_round);
        tvTitle = findViewById(R.id.tv_title);
        tvDescription = findViewById(R.id.tv_description);
        ivArrow = findViewById(R.id.iv_arrow);
        lifecycleCallbacks = new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Clears canShowAgain first so that the hide below is a full teardown, even for
                // types 4 and 5.
                setCanShowAgain(false);
                hideFloatWindow();
            }
        };
        // 注册生命周期监听事件
        CallalinConfig.getContext().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * A null entity is stored and no view is changed.
     */
    public void updateViewAndData(final HomeUserPopEntity popEntity) {
        this.homeUserPopEntity = popEntity;
        if (this.homeUserPopEntity != null) {
            tvTitle.setText(homeUserPopEntity.getTitle());
            tvDescription.setText(homeUserPopEntity.getSubTitle());

            // Types 3 and 5 use the round image view and all other types the plain one. Both
            // prefer imageUrl and fall back to iconUrl when it is empty.
            if (homeUserPopEntity.getType() == 3 || homeUserPopEntity.getType() == 5) {
                ImageUtils.displayImage(ivCarRound, StringUtils.isNotEmpty(homeUserPopEntity.getImageUrl()) ?
                        homeUserPopEntity.getImageUrl() : homeUserPopEntity.getIconUrl());
                ivCar.setVisibility(GONE);
                ivCarRound.setVisibility(VISIBLE);
            } else {
                ImageUtils.displayImage(ivCar, StringUtils.isNotEmpty(homeUserPopEntity.getImageUrl()) ?
                        homeUserPopEntity.getImageUrl() : homeUserPopEntity.getIconUrl());
                ivCar.setVisibility(VISIBLE);
                ivCarRound.setVisibility(GONE);
            }

            // Type 3 gets a downward arrow animation, types 4 and 5 a rightward one, and other
            // types none. The drawable is kept so that a full hide can stop it.
            if (homeUserPopEntity.getType() == 3) {
                animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.mcbd__float_arrow_down);
                ivArrow.setBackground(animationDrawable);
                animationDrawable.start();
            } else if (homeUserPopEntity.getType() == 4 || homeUserPopEntity.getType() == 5) {
                animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.mcbd__float_arrow_right);
                ivArrow.setBackground(animationDrawable);
                animationDrawable.start();
            }
            // Overwrites the subtitle set above, falling back to the description when the subtitle
            // is empty.
            tvDescription.setText(StringUtils.isNotEmpty(homeUserPopEntity.getSubTitle()) ?
                    homeUserPopEntity.getSubTitle() : homeUserPopEntity.getDescription());

            this.runnable = new Runnable() {
                @Override
                public void run() {
                    setCanShowAgain(false);
                    hideFloatWindow();
                }
            };
            setVisibility(VISIBLE);
            // The duration is in seconds; for example, 5 schedules the hide at 5000 ms. When it
            // fires, canShowAgain is cleared, so the hide is a full teardown.
            UiThreadUtils.postDelayed2(runnable, homeUserPopEntity.getDuration() * 1000);
        }
    }

    public void showFloatWindowAgain() {
        // Needs both the flag and an entity, so after a full hide this does nothing.
        if (canShowAgain && homeUserPopEntity != null) {
            setVisibility(VISIBLE);
        }
    }

    public void hideFloatWindow() {
        setVisibility(GONE);
        if (!canShowAgain) {
            if (lifecycleCallbacks != null) {
                // 注销生命周期监听事件
                CallalinConfig.getContext().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
            if (runnable != null) {
                UiThreadUtils.removeCallbacks2(runnable);
            }
            if (animationDrawable != null) {
                animationDrawable.stop();
                animationDrawable = null;
            }
            homeUserPopEntity = null;
        }
    }

    /**
     * Ignored unless a type 4 or 5 entity is held, so for other types the flag keeps its previous
     * value.
     */
    public void setCanShowAgain(boolean canShowAgain) {
        if (homeUserPopEntity != null) {
            if (homeUserPopEntity.getType() == 4 || homeUserPopEntity.getType() == 5) {
                this.canShowAgain = canShowAgain;
            }
        }
    }

    public HomeUserPopEntity getPopEntity() {
        return homeUserPopEntity;
    }
}
