package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 把一组视图（通常是图片）排成每行三个的网格，点击时报告第几个
 */
public class CustomGridView extends LinearLayout {
    private static final int COLUMNS = 3;
    private OnGridViewClickListener onGridViewClickListener;

    public CustomGridView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnGridViewClickListener(OnGridViewClickListener listener) {
        this.onGridViewClickListener = listener;
    }

    /**
     * null 或空列表时清空
     */
    public void display(List<? extends View> views) {
        removeAllViews();
        if (views == null) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < views.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View view = views.get(i);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGridViewClickListener != null) {
                        onGridViewClickListener.onItemClick(position);
                    }
                }
            });
            row.addView(view);
        }
    }

    public interface OnGridViewClickListener {
        void onItemClick(int position);
    }
}
