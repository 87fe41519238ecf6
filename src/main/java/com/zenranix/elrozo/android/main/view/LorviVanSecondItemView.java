/*
 * A two-column item inflated from exam_project_second_item. The left and right cells each have an
 * image, a title, pass-rate text, play-count text and a mask view. onFinishInflate caches the ten
 * child views. Callers fill each cell separately through the mirrored left and right getters.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class LorviVanSecondItemView extends RelativeLayout implements MvpView {

    /**
     * The left and right fields mirror each other one for one, so a change to one side's ids or
     * types in the layout needs the matching change on the other side here.
     */
    private CallalinRoundCornerImageView leftImage;
    private TextView leftTitle;
    private TextView leftPassRate;
    private TextView leftPlayCount;

    private CallalinRoundCornerImageView rightImage;
    private TextView rightTitle;
    private TextView rightPassRate;
    private TextView rightPlayCount;

    /**
     * The masks are fetched without a cast, so any widget type under left_mask and right_mask
     * works.
     */
    private View leftMask;
    private View rightMask;

    public LorviVanSecondItemView(Context context) {
        super(context);
    }

    public LorviVanSecondItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static LorviVanSecondItemView createInParent(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.exam_project_second_item);
    }

    public static LorviVanSecondItemView createWithContext(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.exam_project_second_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups run here, after the layout's children are attached; before this, every getter
        // returns null.
        initView();
    }

    private void initView() {
        leftMask = findViewById(R.id.left_mask);
        rightMask = findViewById(R.id.right_mask);

        // Both images must be CallalinRoundCornerImageView in the layout, or the cast throws
        // ClassCastException during inflation.
        leftImage = (CallalinRoundCornerImageView) findViewById(R.id.left_image);
        leftTitle = (TextView) findViewById(R.id.left_title);
        leftPassRate = (TextView) findViewById(R.id.left_pass_rate);
        leftPlayCount = (TextView) findViewById(R.id.left_play_count);


        rightImage = (CallalinRoundCornerImageView) findViewById(R.id.right_image);
        rightTitle = (TextView) findViewById(R.id.right_title);
        rightPassRate = (TextView) findViewById(R.id.right_pass_rate);
        rightPlayCount = (TextView) findViewById(R.id.right_play_count);
    }

    public CallalinRoundCornerImageView getLeftImage() {
        return leftImage;
    }

    public TextView getLeftTitle() {
        return leftTitle;
    }

    public TextView getLeftPassRate() {
        return leftPassRate;
    }

    public TextView getLeftPlayCount() {
        return leftPlayCount;
    }

    public CallalinRoundCornerImageView getRightImage() {
        return rightImage;
    }

    public TextView getRightTitle() {
        return rightTitle;
    }

    public TextView getRightPassRate() {
        return rightPassRate;
    }

    public TextView getRightPlayCount() {
        return rightPlayCount;
    }

    public View getLeftMask() {
        return leftMask;
    }

    public View getRightMask() {
        return rightMask;
    }

    @Override
    public View getView() {
        return this;
    }
}
