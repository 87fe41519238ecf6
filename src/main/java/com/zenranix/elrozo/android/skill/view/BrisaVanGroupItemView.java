/*
 * A group row for a set of traffic icons: a title with a mask, an icon count, four circular
 * preview images and a viewing-progress bar with its text. The static inflate() methods create it
 * from its layout. onFinishInflate() then looks up every child and gathers the four preview images
 * into a list. Callers fill in the content through the getters; the view itself holds no data.
 */
package com.zenranix.elrozo.android.skill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

import java.util.ArrayList;
import java.util.List;

public class BrisaVanGroupItemView extends RelativeLayout implements MvpView {

    /**
     * Exposed only as a RelativeLayout, so callers can style or toggle the title area.
     */
    private RelativeLayout titleMask;
    private TextView title;
    private TextView iconCount;
    private CallalinCircleImageView markImage1;
    private CallalinCircleImageView markImage2;
    private CallalinCircleImageView markImage3;
    private CallalinCircleImageView markImage4;
    private TextView scanProgressText;
    private ProgressBar scanProgress;

    /**
     * Always holds exactly the four preview images, built once in initView(), so callers can fill
     * them by index.
     */
    private List<CallalinCircleImageView> iconList;

    public BrisaVanGroupItemView(Context context) {
        super(context);
    }

    public BrisaVanGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BrisaVanGroupItemView inflate(ViewGroup parent) {
        return (BrisaVanGroupItemView) LayoutInflateUtils.inflate(parent, R.layout.traffic_icon_group_item);
    }

    public static BrisaVanGroupItemView inflate(Context context) {
        return (BrisaVanGroupItemView) LayoutInflateUtils.inflate(context, R.layout.traffic_icon_group_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        titleMask = (RelativeLayout) findViewById(R.id.title_mask);
        title = (TextView) findViewById(R.id.title);
        iconCount = (TextView) findViewById(R.id.icon_count);
        markImage1 = (CallalinCircleImageView) findViewById(R.id.mark_image1);
        markImage2 = (CallalinCircleImageView) findViewById(R.id.mark_image2);
        markImage3 = (CallalinCircleImageView) findViewById(R.id.mark_image3);
        markImage4 = (CallalinCircleImageView) findViewById(R.id.mark_image4);
        // Both the bar and its text label are exposed; any caller that changes the progress must
        // update the two together.
        scanProgress = (ProgressBar) findViewById(R.id.scan_progress);
        scanProgressText = (TextView) findViewById(R.id.scan_progress_text);

        // The list order fixes the index mapping: markImage1 is index 0 and markImage4 is index 3.
        iconList = new ArrayList<>();
        iconList.add(markImage1);
        iconList.add(markImage2);
        iconList.add(markImage3);
        iconList.add(markImage4);
    }

    public RelativeLayout getTitleMask() {
        return titleMask;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getIconCount() {
        return iconCount;
    }

    public ProgressBar getScanProgress() {
        return scanProgress;
    }

    public TextView getScanProgressText() {
        return scanProgressText;
    }

    /**
     * Returns the live list rather than a copy, so changes a caller makes to it affect this view's
     * list.
     */
    public List<CallalinCircleImageView> getIconList() {
        return iconList;
    }

    @Override
    public View getView() {
        return this;
    }
}
