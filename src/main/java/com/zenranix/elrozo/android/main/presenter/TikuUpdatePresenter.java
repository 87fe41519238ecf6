/*
 * Plays a one-time question-bank update animation in a home-page card and collapses the card once
 * it has run. renderUpdate collapses the card at once when TikuUpdateChecker reports it was shown
 * today; otherwise it starts showUpdateAnimation with text built from the current city, month and
 * style name. The animation drives a car image and a progress bar. When the slide-in ends,
 * showUpdateComplete swaps in a frame animation and the finish text, and when the slide-out ends,
 * resetUpdateState records the show time and collapses the card. updateRequested keeps a rebind
 * from restarting the sequence while it runs.
 */
package com.zenranix.elrozo.android.main.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import app.location.CityLocationManager;
import app.promo.TikuUpdateChecker;
import prefs.SolraTixManager;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.main.model.TikuUpdateModel;
import com.zenranix.elrozo.android.main.view.ElrozoMainTikuUpdateView;

import java.util.Calendar;

public class TikuUpdatePresenter extends BasePresenter {
    private boolean updateRequested = false;
    private int width = CloseUtils.getDisplayMetrics().widthPixels;
    /**
     * Horizontal stop point of the car: three quarters of the screen width, rounded down by
     * integer division, minus 67dp. For a width of 1080 px this is 810 minus whatever dip2px(67)
     * returns.
     */
    private int carStopX = width / 4 * 3 - DimensionUtils.dip2px(67.0f);

    public TikuUpdatePresenter(ElrozoMainTikuUpdateView elrozoMainTikuUpdateView) {
        super(elrozoMainTikuUpdateView);
    }

    @Override
    public void bind(BaseModel model) {
        renderUpdate((TikuUpdateModel) model);
    }

    public void renderUpdate(TikuUpdateModel model) {
        if (TikuUpdateChecker.INSTANCE.isShownToday()) {
            hideUpdateView();
            return;
        }
        // Blocks repeat binds from restarting the animation until resetUpdateState clears the
        // flag.
        if (updateRequested) {
            return;
        }
        updateRequested = true;
        // Calendar.MONTH is zero-based, so the +1 gives the usual month number, e.g. 0 becomes 1.
        showUpdateAnimation(
                "正在连接" + CityLocationManager.getInstance().getCityName() + "交通管理最新题库",
                "已更新至" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月最新"
                        + SolraTixManager.getInstance().getSolraTix().getStyleName() + "题库"
        );
    }

    private void hideUpdateView() {
        ViewGroup.LayoutParams layoutParams = ((ElrozoMainTikuUpdateView) view).getLayoutParams();
        // Collapses the card by zeroing its height rather than changing its visibility.
        layoutParams.height = 0;
        ((ElrozoMainTikuUpdateView) view).setLayoutParams(layoutParams);
    }

    private void showUpdateAnimation(String updateText, final String finishText) {
        ((ElrozoMainTikuUpdateView) view).getUpadteText().setText(updateText);
        ((ElrozoMainTikuUpdateView) view).getProgressText().setText("海量数据实时更新");

        ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(
                ((ElrozoMainTikuUpdateView) view).getCarImg(), "translationX", 0, carStopX);
        slideInAnimator.setDuration(3000);

        // Rocks the car 50 px back and forth around its stop point and ends at carStopX + 50,
        // where the slide-out animator starts, so the car does not jump between the two.
        ObjectAnimator face2AnimatorStop = ObjectAnimator.ofFloat(
                ((ElrozoMainTikuUpdateView) view).getCarImg(), "translationX", carStopX, carStopX - 50, carStopX, carStopX + 50);
        face2AnimatorStop.setDuration(2000);

        ObjectAnimator loadingAnimatorSlideOut1 = ObjectAnimator.ofFloat(
                ((ElrozoMainTikuUpdateView) view).getCarImg(), "translationX", carStopX + 50, width);
        loadingAnimatorSlideOut1.setDuration(1000);
        ObjectAnimator loadingAnimatorAlpha = ObjectAnimator.ofFloat(((ElrozoMainTikuUpdateView) view).getCarImg(), "alpha", 1f, 0f);
        loadingAnimatorAlpha.setDuration(1000);

        // The bar's alpha also drives its progress: the update listeners below map alpha 0 to 0.75
        // onto progress 0 to 75, then alpha 0.75 to 1 onto 75 to 100.
        ObjectAnimator progressAnimator1 = ObjectAnimator.ofFloat(
                ((ElrozoMainTikuUpdateView) view).getProgressBar(), "alpha", 0.0f, 0.75f);
        progressAnimator1.setDuration(3000);
        ObjectAnimator progressAnimator2 = ObjectAnimator.ofFloat(
                ((ElrozoMainTikuUpdateView) view).getProgressBar(), "alpha", 0.75f, 1f);
        progressAnimator2.setDuration(1000);

        progressAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ((ElrozoMainTikuUpdateView) view).getProgressBar().setProgress((int) (100 * ((float) animation.getAnimatedValue())));
            }
        });

        progressAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ((ElrozoMainTikuUpdateView) view).getProgressBar().setProgress((int) (100 * ((float) animation.getAnimatedValue())));
            }
        });

        // playSequentially chains slide-in (0 to 3 s), rocking (3 to 5 s) and slide-out (5 to 6
        // s); the playTogether calls start the first progress fade with the slide-in, and the car
        // fade plus the final progress with the slide-out.
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(slideInAnimator, face2AnimatorStop, loadingAnimatorSlideOut1);
        animatorSet.playTogether(slideInAnimator, progressAnimator1);
        animatorSet.playTogether(loadingAnimatorSlideOut1, loadingAnimatorAlpha, progressAnimator2);
        animatorSet.start();

        slideInAnimator.addListener(new AnimatorListenerAdapter() {
            @SuppressLint("ResourceType")
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Runs after 3 s, while the car rocks, so the finished text appears before the car
                // leaves.
                showUpdateComplete(finishText);
            }
        });

        loadingAnimatorSlideOut1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                resetUpdateState();
            }
        });
    }

    private void showUpdateComplete(String finishText) {
        // The cast requires elrozo_home_car_change to be a frame-animation drawable.
        AnimationDrawable anim = (AnimationDrawable) ((ElrozoMainTikuUpdateView) view).getContext().getResources().getDrawable(R.drawable.elrozo_home_car_change);
        ((ElrozoMainTikuUpdateView) view).getCarImg().setImageDrawable(anim);
        anim.start();

        ((ElrozoMainTikuUpdateView) view).getUpadteText().setText(finishText);
        ((ElrozoMainTikuUpdateView) view).getProgressText().setText("祝您练习愉快，早日拿本");
    }

    private void resetUpdateState() {
        // Clears the flag so a later bind can run again, then records the show time and collapses
        // the card.
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                updateRequested = false;
                TikuUpdateChecker.INSTANCE.saveLastShowTime();
                hideUpdateView();
            }
        });
    }
}
