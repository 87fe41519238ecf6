/*
 * Shows the steps of InquiryStatusProgress as dots with titles joined by lines, highlighting every
 * step up to the current one. The children are rebuilt from scratch after inflation and on each
 * setter call, one inflated item per enum value and one line between neighbours, so n values give
 * 2n - 1 children. The current step starts at NONE and changes only through the two setters.
 */
package cn.callalin.android.mars.student.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.manager.eo.InquiryStatusProgress;

import jiakaokeyi.app.good.R;

public class InquiryStatusProgressView extends LinearLayout {
    private InquiryStatusProgress currentProgress = InquiryStatusProgress.NONE;

    public InquiryStatusProgressView(Context context) {
        super(context);
        init(context);
    }

    public InquiryStatusProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InquiryStatusProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InquiryStatusProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        int padding = DimensionUtils.dip2px(15f);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rebuildProgressViews();
    }

    private void rebuildProgressViews() {
        removeAllViews();

        InquiryStatusProgress[] progressArray = InquiryStatusProgress.values();
        int childCount = progressArray.length;
        // Items and lines all get zero width and weight 1, so in a horizontal layout every child
        // takes an equal share; one params object is shared by all items and another by all lines.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        LayoutParams lineLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < childCount; i++) {
            InquiryStatusProgress progress = progressArray[i];
            // Inflated without a parent, so the item layout's own root params are dropped in
            // favour of those passed to addView.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.mars_student__inquiry_stats_progress_item, null);

            View vDot = v.findViewById(R.id.v_dot);
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);

            // A step counts as reached when its ordinal is at or before the current one, in enum
            // declaration order.
            if (progress.ordinal() <= currentProgress.ordinal()) {
                vDot.setBackgroundResource(R.drawable.mars_student__primary_dot);
            } else {
                vDot.setBackgroundResource(R.drawable.mars_student__disabled_dot);
            }
            tvTitle.setText(progress.getText());
            if (progress.ordinal() <= currentProgress.ordinal()) {
                tvTitle.setTextColor(getResources().getColor(R.color.mars_student__primary_color));
            } else {
                tvTitle.setTextColor(getResources().getColor(R.color.mars__default_divider_color));
            }


            addView(v, layoutParams);
            // The line after step i takes step i's state: with three steps and the second current,
            // both lines and the first two dots and titles are highlighted and only the third step
            // is dimmed.
            if (i < childCount - 1) {
                View vLineBg = LayoutInflater.from(getContext()).inflate(R.layout.mars_student__inquiry_stats_progress_line, null);

                View vLine = vLineBg.findViewById(R.id.v_line);
                if (progress.ordinal() <= currentProgress.ordinal()) {
                    vLine.setBackgroundColor(getResources().getColor(R.color.mars_student__primary_color));
                } else {
                    vLine.setBackgroundColor(getResources().getColor(R.color.mars__default_divider_color));
                }

                addView(vLineBg, lineLayoutParams);
            }
        }
    }

    /**
     * Ordinal 0 gives NONE, 1 or 2 give PRICING and 3 gives CHOOSE; any other ordinal keeps the
     * previous progress, but the views are still rebuilt.
     */
    public void setCurrentInquiryStatus(InquiryStatus status) {
        // 按询价状态的序号映射到进度
        if (status.ordinal() == 0) {
            currentProgress = InquiryStatusProgress.NONE;
        } else if (status.ordinal() == 1
                || status.ordinal() == 2) {
            currentProgress = InquiryStatusProgress.PRICING;
        } else if (status.ordinal() == 3) {
            currentProgress = InquiryStatusProgress.CHOOSE;
        }
        rebuildProgressViews();
    }

    public void setCurrentInquiryStatusProgress(InquiryStatusProgress statusProgress) {
        currentProgress = statusProgress;
        rebuildProgressViews();
    }
}
