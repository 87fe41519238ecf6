/*
 * Drives a panel of up to nine ad tiles that slides up into a caller-supplied container and slides
 * back down. The public show method toggles: while showing it hides, otherwise it inflates the
 * panel once, binds the ad items to the fixed tile slots and animates it in. The inflated view and
 * the showing flag are kept between calls, so one instance should serve one container. Hiding only
 * animates and makes the container invisible; the panel stays attached and is reused on the next
 * show.
 */
package com.zenranix.elrozo.android.exam.result.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ExamResultAdController {

    /**
     * Duration in milliseconds shared by the slide-in and slide-out animations.
     */
    public static final int ANIMATION_DURATION = 400;

    /**
     * Slot i in this array, itemImageIds and itemTextIds must describe the same tile. The array
     * length caps how many ad items are ever bound.
     */
    private static final int[] itemContainerIds = new int[]{
            R.id.item_1,
            R.id.item_2,
            R.id.item_3,
            R.id.item_4,
            R.id.item_5,
            R.id.item_6,
            R.id.item_7,
            R.id.item_8,
            R.id.item_9
    };

    private static final int[] itemImageIds = new int[]{
            R.id.item_1_image,
            R.id.item_2_image,
            R.id.item_3_image,
            R.id.item_4_image,
            R.id.item_5_image,
            R.id.item_6_image,
            R.id.item_7_image,
            R.id.item_8_image,
            R.id.item_9_image
    };


    private static final int[] itemTextIds = new int[]{
            R.id.item_1_text,
            R.id.item_2_text,
            R.id.item_3_text,
            R.id.item_4_text,
            R.id.item_5_text,
            R.id.item_6_text,
            R.id.item_7_text,
            R.id.item_8_text,
            R.id.item_9_text
    };

    /**
     * Inflated lazily on the first successful show and reused afterwards, so its listeners and
     * bound content persist across shows.
     */
    private FrameLayout adView;

    /**
     * Set only after a successful show and cleared only when hide finds the panel attached to a
     * parent.
     */
    private boolean showing;

    public boolean show(@NonNull ViewGroup container, @Nullable List<AdItemHandler> adItems) {
        // Acts as a toggle, so a second call with fresh items hides the panel instead of rebinding
        // it.
        return showing ? hide() : showAd(container, adItems);
    }

    private boolean showAd(@NonNull ViewGroup container, @Nullable List<AdItemHandler> adItems) {
        ElrozoUtils.onEvent("首页考试结果页面－拉起");

        boolean success;
        // A null or empty list shows a toast and returns false, leaving the view and flag
        // untouched.
        if (CollectionUtils.isEmpty(adItems)) {
            success = false;
            UiThreadUtils.toast("系统反馈异常，待会再来哦!");
        } else {
            success = true;
            ensureAdView(container);
            bindAdItems(adItems);
            addAndAnimateIn(container);
            showing = true;
        }
        return success;
    }

    private boolean hide() {
        ElrozoUtils.onEvent("首页考试结果页面－收起");

        boolean success;
        if (showing) {
            // The panel's parent is the container it was added to. If it has none, the method
            // returns false and showing stays true.
            final ViewGroup container = (ViewGroup) adView.getParent();
            if (container == null) {
                success = false;
            } else {
                success = true;
                container.clearAnimation();
                // Y moves from 0 to 1 times the container's own height, sliding it down out of
                // view.
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
                animation.setDuration(ANIMATION_DURATION);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // There is no fill-after, so the container would snap back at the end.
                        // Making it invisible and unclickable at that moment keeps it from
                        // reappearing or catching touches.
                        container.setVisibility(View.INVISIBLE);
                        container.setClickable(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                container.startAnimation(animation);
                showing = false;
            }
        } else {
            success = false;
        }
        return success;
    }

    public boolean isShowing() {
        return showing;
    }

    private void ensureAdView(ViewGroup container) {
        if (adView == null) {
            // Inflating with attachToRoot false lets addAndAnimateIn decide when to attach, and
            // the container supplies layout params.
            adView = (FrameLayout) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.exam_result_ad_view, container, false);
        }
    }

    private void bindAdItems(@NotNull List<AdItemHandler> adItems) {
        // Ends up holding the first non-empty label among the bound items, searched in list order.
        String label = "";
        for (int i = 0; i < itemContainerIds.length; i++) {
            // Items beyond the nine slots are ignored. For 4 items, slots 0–3 are filled and
            // shown, and slots 4–8 are made invisible so the grid keeps its spacing.
            if (i < adItems.size()) {
                final AdItemHandler adItemHandler = adItems.get(i);
                String title = adItemHandler.getContentTitle();
                // The first image is used as the icon. An item with no images passes an empty URL.
                String icon = CollectionUtils.isEmpty(adItemHandler.getAllImages())
                        ? ""
                        : adItemHandler.getAllImages().get(0).getImage();

                TextView textView = (TextView) adView.findViewById(itemTextIds[i]);
                CallalinImageView imageView = (CallalinImageView) adView.findViewById(itemImageIds[i]);
                imageView.displayImage(icon, 0);
                textView.setText(title);
                adView.findViewById(itemContainerIds[i]).setVisibility(View.VISIBLE);
                // A fresh listener replaces any earlier one, so a reused slot reports clicks for
                // its current item only.
                adView.findViewById(itemContainerIds[i]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adItemHandler.fireClickStatistic();
                    }
                });

                // A view event fires for every item each time the panel is bound, not once per
                // item lifetime.
                adItemHandler.fireViewEvent();

                if (StringUtils.isEmpty(label)) {
                    label = adItemHandler.getLabel();
                }
            } else {
                adView.findViewById(itemContainerIds[i]).setVisibility(View.INVISIBLE);
            }
        }

        TextView labelView = (TextView) adView.findViewById(R.id.label_view);
        if (StringUtils.isEmpty(label)) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(label);
        }

        // The close button goes through hide(), so it records the same collapse event and
        // animation as toggling.
        adView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    private void addAndAnimateIn(ViewGroup container) {
        container.setVisibility(View.VISIBLE);
        // The panel is added only once. After a hide it is still attached, and adding a view that
        // already has a parent would throw.
        if (adView.getParent() == null) {
            container.addView(adView);
        }
        container.clearAnimation();
        // Y goes from 1 to 0 times the container's height, sliding it up from just below its final
        // place.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(ANIMATION_DURATION);
        container.startAnimation(animation);
        container.setClickable(true);
    }


}
