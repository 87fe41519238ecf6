/*
 * Binds the light_voice layout: two outer containers and four item containers, each item holding
 * an image, a title and a subtitle under the same child ids. After inflation from XML,
 * onFinishInflate runs initView. initView first finds the containers and then searches inside each
 * one, so the repeated child ids resolve to a separate view per item. Getters hand these views to
 * callers, which fill them; until inflation finishes every field is null.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * 轻语模块
 */
public class BeltaNixView extends RelativeLayout implements MvpView {

    /**
     * A view built in code with this constructor never gets the onFinishInflate call that
     * inflation makes, so every getter returns null.
     */
    public BeltaNixView(Context context) {
        super(context);
    }

    public BeltaNixView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root element of light_voice to be this class; any other root throws
     * ClassCastException.
     */
    public static BeltaNixView inflateInParent(ViewGroup parent) {
        return (BeltaNixView) LayoutInflateUtils.inflateChild(parent, R.layout.light_voice);
    }

    public static BeltaNixView inflateWithContext(Context context) {
        return (BeltaNixView) LayoutInflateUtils.inflateFromContext(context, R.layout.light_voice);
    }

    /**
     * Android calls this once the children from XML are attached, the earliest point at which
     * findViewById can see them. super runs before the lookups.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private View topMask;
    private View bottomMask;
    private View firstMask;
    private View secondMask;
    private View thirdMask;
    private View fourthMask;

    /**
     * The four item containers must be found before the per-item lookups. Each helper calls
     * findViewById on its container, so a container id missing from the layout makes that call
     * throw NullPointerException.
     */
    private void initView() {
        topMask = findViewById(R.id.light_voice_ll_mask);
        bottomMask = findViewById(R.id.exam_vip_mask);
        firstMask = findViewById(R.id.light_mask);
        secondMask = findViewById(R.id.voice_mask);
        thirdMask = findViewById(R.id.exam_mask);
        fourthMask = findViewById(R.id.vip_mask);

        // Searching only inside one container keeps the shared ids left_drawable, title and
        // sub_title from resolving to the same view for all four items.
        firstLeftImage = findLeftImage(firstMask);
        firstTitle = findTitle(firstMask);
        firstSubTitle = findSubTitle(firstMask);

        secondLeftImage = findLeftImage(secondMask);
        secondTitle = findTitle(secondMask);
        secondSubTitle = findSubTitle(secondMask);

        thirdLeftImage = findLeftImage(thirdMask);
        thirdTitle = findTitle(thirdMask);
        thirdSubTitle = findSubTitle(thirdMask);

        fourthLeftImage = findLeftImage(fourthMask);
        fourthTitle = findTitle(fourthMask);
        fourthSubTitle = findSubTitle(fourthMask);

        // The left_drawable_lable child is looked up only in the first item; the other three
        // containers are never searched for it.
        firstLeftLableImage = findLeftLableImage(firstMask);
    }

    public ImageView getFirstLeftLableImage() {
        return firstLeftLableImage;
    }

    public View getTopMask() {
        return topMask;
    }

    public View getBottomMask() {
        return bottomMask;
    }

    public View getFirstMask() {
        return firstMask;
    }

    public View getSecondMask() {
        return secondMask;
    }

    public View getThirdMask() {
        return thirdMask;
    }

    public View getFourthMask() {
        return fourthMask;
    }

    /**
     * Each finder casts the child it finds. A child of another widget type throws
     * ClassCastException, while a missing id returns null and the cast passes that null through.
     */
    private ImageView findLeftLableImage(View mask) {
        return (ImageView) mask.findViewById(R.id.left_drawable_lable);
    }

    private CallalinImageView findLeftImage(View mask) {
        return (CallalinImageView) mask.findViewById(R.id.left_drawable);
    }

    private TextView findTitle(View mask) {
        return (TextView) mask.findViewById(R.id.title);
    }

    private TextView findSubTitle(View mask) {
        return (TextView) mask.findViewById(R.id.sub_title);
    }

    private CallalinImageView firstLeftImage;
    private TextView firstTitle;
    private TextView firstSubTitle;
    private CallalinImageView secondLeftImage;
    private TextView secondTitle;
    private TextView secondSubTitle;
    private CallalinImageView thirdLeftImage;
    private TextView thirdTitle;
    private TextView thirdSubTitle;
    private CallalinImageView fourthLeftImage;
    private TextView fourthTitle;
    private TextView fourthSubTitle;
    private ImageView firstLeftLableImage;

    public CallalinImageView getFirstLeftImage() {
        return firstLeftImage;
    }

    public TextView getFirstTitle() {
        return firstTitle;
    }

    public TextView getFirstSubTitle() {
        return firstSubTitle;
    }

    public CallalinImageView getSecondLeftImage() {
        return secondLeftImage;
    }

    public TextView getSecondTitle() {
        return secondTitle;
    }

    public TextView getSecondSubTitle() {
        return secondSubTitle;
    }

    public CallalinImageView getThirdLeftImage() {
        return thirdLeftImage;
    }

    public TextView getThirdTitle() {
        return thirdTitle;
    }

    public TextView getThirdSubTitle() {
        return thirdSubTitle;
    }

    public CallalinImageView getFourthLeftImage() {
        return fourthLeftImage;
    }

    public TextView getFourthTitle() {
        return fourthTitle;
    }

    public TextView getFourthSubTitle() {
        return fourthSubTitle;
    }

    /**
     * Returns this layout itself, so MvpView callers receive it directly.
     */
    @Override
    public View getView() {
        return this;
    }
}
