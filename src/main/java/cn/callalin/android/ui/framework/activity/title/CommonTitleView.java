package cn.callalin.android.ui.framework.activity.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;

/**
 * 通用标题栏: 左侧返回按钮, 中间标题, 右侧可放自定义视图
 */
public class CommonTitleView extends RelativeLayout implements ActivityTitleView {

    private final LinearLayout leftContainer;
    private final LinearLayout rightContainer;
    private final TextView titleView;

    public static CommonTitleView newInstance(Context context) {
        return new CommonTitleView(context);
    }

    public CommonTitleView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        setBackgroundColor(Color.WHITE);

        leftContainer = new LinearLayout(context);
        leftContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftContainer, leftParams);

        ImageView backButton = new ImageView(context);
        backButton.setId(R.id.ui_framework__common_title_view_left_button);
        int padding = (int) (12 * density);
        backButton.setPadding(padding, padding, padding, padding);
        backButton.setImageDrawable(createBackArrow(density));
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        leftContainer.addView(backButton, new LinearLayout.LayoutParams((int) (48 * density), LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setId(R.id.ui_framework__common_title_view_title);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(18);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxWidth((int) (220 * density));
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightContainer = new LinearLayout(context);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightContainer, rightParams);
    }

    private static ShapeDrawable createBackArrow(float density) {
        Path path = new Path();
        path.moveTo(10, 0);
        path.lineTo(0, 10);
        path.lineTo(10, 20);
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 12, 20));
        drawable.getPaint().setColor(Color.parseColor("#333333"));
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        drawable.getPaint().setStrokeWidth(2);
        drawable.setIntrinsicWidth((int) (12 * density));
        drawable.setIntrinsicHeight((int) (20 * density));
        return drawable;
    }

    /**
     * A view added to the bar itself (ActivityTitleView.addView) with plain layout params sits at
     * its right end, centred in its height, instead of over the back button.
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        LayoutParams params = (LayoutParams) super.generateLayoutParams(layoutParams);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        return params;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    @Override
    public void addLeftView(View view, ViewGroup.LayoutParams layoutParams) {
        addTo(leftContainer, view, layoutParams);
    }

    @Override
    public void addRightView(View view, ViewGroup.LayoutParams layoutParams) {
        addTo(rightContainer, view, layoutParams);
    }

    @Override
    public void setLeftView(View view, ViewGroup.LayoutParams layoutParams) {
        leftContainer.removeAllViews();
        addTo(leftContainer, view, layoutParams);
    }

    @Override
    public void setRightView(View view, ViewGroup.LayoutParams layoutParams) {
        rightContainer.removeAllViews();
        addTo(rightContainer, view, layoutParams);
    }

    private static void addTo(LinearLayout container, View view, ViewGroup.LayoutParams layoutParams) {
        if (layoutParams == null) {
            container.addView(view);
        } else {
            container.addView(view, layoutParams);
        }
    }
}
