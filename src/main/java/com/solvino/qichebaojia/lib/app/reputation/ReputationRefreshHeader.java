/*
 * Builds a pull-down refresh header for SmartRefreshLayout that shows a text label, with a down
 * arrow or a spinning progress icon to its left. initView builds the views, and the refresh layout
 * then drives them through onInitialized, onStateChanged, onStartAnimator and onFinish. While
 * canRefresh is true, onStateChanged swaps the label and icons for each state. If canRefresh is
 * false, state changes leave the view alone. onFinish shows the result text, then 100 ms later
 * calls changeRefreshText, which rewrites all label fields for the current canRefresh mode. The
 * label fields are shared mutable state, read each time a state is shown.
 */
package com.solvino.qichebaojia.lib.app.reputation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.internal.pathview.PathsDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 口碑刷新头部
 */
public class ReputationRefreshHeader extends RelativeLayout implements RefreshHeader {

    protected ImageView mArrowView;
    protected ImageView mProgressView;
    private PathsDrawable mArrowDrawable;
    protected TextView mHeaderText;
    protected ProgressDrawable mProgressDrawable;

    /**
     * The labels are public mutable fields, read at the moment a state is shown, so a reassignment
     * by changeRefreshText takes effect on the next state change; the loading and refreshing
     * labels hold the same text.
     */
    public String REFRESH_HEADER_PULLDOWN = "下拉加载前一篇";//刷新头部状态下拉
    public String REFRESH_HEADER_REFRESHING = "正在加载前一篇";//刷新头部状态刷新中
    public String REFRESH_HEADER_LOADING = "正在加载前一篇";//刷新头部状态加载中
    public String REFRESH_HEADER_RELEASE = "松手加载前一篇";//刷新头部准备全部刷新
    public String REFRESH_HEADER_FINISH = "加载成功";//刷新头部全部刷新结束
    public String REFRESH_HEADER_FAILED = "加载失败";//刷新头部状态刷新失败

    /**
     * Stays null when initView returns early because the hosting activity already holds support
     * fragments.
     */
    protected SharedPreferences mShared;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /**
     * Zero until setPrimaryColors sets it; onInitialized passes this value to the kernel, so
     * colors set before initialization carry over.
     */
    protected int mBackgroundColor;
    protected RefreshKernel mRefreshKernel;

    /**
     * 全部完成后，判断是否起作用。第一篇不可刷新
     */
    private boolean canRefresh = true;

    public ReputationRefreshHeader(Context context) {
        super(context);
        initView(context, null);
    }

    public ReputationRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ReputationRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReputationRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        final DensityUtil dm = new DensityUtil();
        // The header is at least 60dp tall whatever its content.
        setMinimumHeight(dm.dip2px(60));

        /** 区块1 **/
        LinearLayout mHeaderTopLayout = new LinearLayout(context);
        // The progress and arrow images are placed with LEFT_OF this id, so the text block must
        // carry it for those rules to resolve.
        mHeaderTopLayout.setId(android.R.id.widget_frame);
        mHeaderTopLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mHeaderTopLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lpHeaderTopLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        /** 区块4 **/
        mHeaderText = new TextView(context);
        mHeaderText.setText(REFRESH_HEADER_PULLDOWN);
        mHeaderText.setTextColor(ContextCompat.getColor(context, R.color.mcbd__main_text_icon_color));
        mHeaderText.setTextSize(12);

        LinearLayout.LayoutParams lpHeaderText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeaderTopLayout.addView(mHeaderText, lpHeaderText);
        lpHeaderTopLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mHeaderTopLayout, lpHeaderTopLayout);


        /** 区块2 **/
        mProgressView = new ImageView(context);
        mProgressView.animate().setInterpolator(new LinearInterpolator());
        // The icon slot is 10x10dp, vertically centered, with a 4dp gap to the left of the text
        // block.
        LayoutParams lpProgress = new LayoutParams(dm.dip2px(10), dm.dip2px(10));
        lpProgress.rightMargin = dm.dip2px(4);
        lpProgress.addRule(CENTER_VERTICAL);
        lpProgress.addRule(LEFT_OF, android.R.id.widget_frame);
        addView(mProgressView, lpProgress);

        /** 区块3 **/
        mArrowView = new ImageView(context);
        mArrowView.setImageResource(R.drawable.mcbd__reputation_arrow_down);
        // Arrow and progress share one LayoutParams, so they sit in the same spot; the state
        // handlers keep only one of them visible at a time.
        addView(mArrowView, lpProgress);

        // The layout editor preview shows the refreshing look; at runtime the arrow shows and the
        // progress icon starts hidden.
        if (isInEditMode()) {
            mArrowView.setVisibility(GONE);
            mHeaderText.setText(REFRESH_HEADER_REFRESHING);
        } else {
            mProgressView.setVisibility(GONE);
        }

        // Because the drawable is set here, the rotation fallbacks in onStartAnimator and onFinish
        // run only if this field is later set to null.
        mProgressDrawable = new ProgressDrawable();
        mProgressDrawable.setColor(0xff666666);
        mProgressView.setImageDrawable(mProgressDrawable);

        // If the context is a FragmentActivity with at least one support fragment, initView
        // returns before loading preferences. Any Throwable from the lookup is printed, and
        // preferences are loaded anyway.
        try {
            if (context instanceof FragmentActivity) {
                // support fragment
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                if (fm != null) {
                    // getFragments
                    List<Fragment> fragments = fm.getFragments();
                    if (fragments != null && fragments.size() > 0) {
                        // 有 fragment
                        return;
                    }
                }

            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        mShared = context.getSharedPreferences("ReputationHeader", Context.MODE_PRIVATE);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        // The kernel is kept so setPrimaryColors can push later background changes to it.
        mRefreshKernel = kernel;
        mRefreshKernel.setHeaderBackgroundColor(mBackgroundColor);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * Drag progress is not drawn; the arrow only turns on the ReleaseToRefresh state change.
     */
    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        if (mProgressDrawable != null) {
            mProgressDrawable.start();
        } else {
            // 36000 degrees over 100000 ms is 100 turns at one turn per second, long enough to
            // outlast a normal refresh.
            mProgressView.animate().rotation(36000).setDuration(100000);
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (mProgressDrawable != null) {
            mProgressDrawable.stop();
        } else {
            mProgressView.animate().rotation(0).setDuration(300);
        }
        // The progress icon is hidden, and the arrow is not shown again here; the next None or
        // PullDownToRefresh state brings it back.
        mProgressView.setVisibility(GONE);

        if (success) {
            mHeaderText.setText(REFRESH_HEADER_FINISH);
        } else {
            mHeaderText.setText(REFRESH_HEADER_FAILED);
        }

        // After 100 ms the label is replaced by the finish text of the current canRefresh mode, so
        // the success or failure text set above shows only briefly.
        UiThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                changeRefreshText();
            }
        }, 100);

        // The return value is how long the layout waits before retracting the header; 0 retracts
        // at once.
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // With two or more colors, the first is the background and the second colors the text and
        // spinner. With one color, text turns grey on white and white on anything else; for
        // example, Color.WHITE gives a white background and 0xff666666 text. An empty array
        // changes nothing. An image background (BitmapDrawable) is kept, though text colors still
        // change.
        if (colors.length > 1) {
            if (!(getBackground() instanceof BitmapDrawable)) {
                setBackgroundColor(mBackgroundColor = colors[0]);
                if (mRefreshKernel != null) {
                    mRefreshKernel.setHeaderBackgroundColor(colors[0]);
                }
            }
            mHeaderText.setTextColor(colors[1]);
            if (mProgressDrawable != null) {
                mProgressDrawable.setColor(colors[1]);
            }
        } else if (colors.length > 0) {
            if (!(getBackground() instanceof BitmapDrawable)) {
                setBackgroundColor(mBackgroundColor = colors[0]);
                if (mRefreshKernel != null) {
                    mRefreshKernel.setHeaderBackgroundColor(colors[0]);
                }
            }
            if (colors[0] == Color.WHITE) {
                mHeaderText.setTextColor(0xff666666);
                if (mProgressDrawable != null) {
                    mProgressDrawable.setColor(0xff666666);
                }
            } else {
                mHeaderText.setTextColor(0xffffffff);
                if (mProgressDrawable != null) {
                    mProgressDrawable.setColor(0xffffffff);
                }
            }
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate unless setSpinnerStyle changed it.
        return mSpinnerStyle;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // When canRefresh is false, the label keeps whatever changeRefreshText last set and the
        // icons stay as they were.
        if (canRefresh) {
            switch (newState) {
                // None shares the pull-down branch, so after a cycle the arrow returns, points
                // down again and the progress icon hides.
                case None:
                case PullDownToRefresh:
                    mHeaderText.setText(REFRESH_HEADER_PULLDOWN);
                    mArrowView.setVisibility(VISIBLE);
                    mProgressView.setVisibility(GONE);
                    mArrowView.animate().rotation(0);
                    break;
                case Refreshing:
                    mHeaderText.setText(REFRESH_HEADER_REFRESHING);
                    mProgressView.setVisibility(VISIBLE);
                    mArrowView.setVisibility(GONE);
                    break;
                // Only the arrow turns to point up; visibility is left as the pull-down branch set
                // it, and any state not listed leaves the view unchanged.
                case ReleaseToRefresh:
                    mHeaderText.setText(REFRESH_HEADER_RELEASE);
                    mArrowView.animate().rotation(180);
                    break;
                // Loading hides both icons, leaving only the text.
                case Loading:
                    mArrowView.setVisibility(GONE);
                    mProgressView.setVisibility(GONE);
                    mHeaderText.setText(REFRESH_HEADER_LOADING);
                    break;
            }
        }
    }

    /**
     * 指定变换样式
     */
    public ReputationRefreshHeader setSpinnerStyle(SpinnerStyle style) {
        // Returns this so calls can be chained while configuring the header.
        this.mSpinnerStyle = style;
        return this;
    }

    /**
     * 是否可刷新加载前一篇
     */
    public void canRefreshReputation(boolean flag) {
        // Only stores the flag; the labels change when changeRefreshText runs, either called
        // directly or 100 ms after onFinish.
        canRefresh = flag;
    }

    /**
     * 改变刷新的文案
     */
    public void changeRefreshText() {
        // Both branches overwrite all six labels; the false branch puts the same first-item notice
        // in every state.
        if (canRefresh) {
            REFRESH_HEADER_PULLDOWN = "下拉加载前一篇";//刷新头部状态下拉
            REFRESH_HEADER_REFRESHING = "正在加载前一篇";//刷新头部状态刷新中
            REFRESH_HEADER_LOADING = "正在加载前一篇";//刷新头部状态加载中
            REFRESH_HEADER_RELEASE = "松手加载前一篇";//刷新头部准备全部刷新
            REFRESH_HEADER_FINISH = "加载成功";//刷新头部全部刷新结束
            REFRESH_HEADER_FAILED = "加载失败";//刷新头部状态刷新失败
        } else {
            REFRESH_HEADER_PULLDOWN = "已经是第一篇了哦～";//刷新头部状态下拉
            REFRESH_HEADER_REFRESHING = "已经是第一篇了哦～";//刷新头部状态刷新中
            REFRESH_HEADER_LOADING = "已经是第一篇了哦～";//刷新头部状态加载中
            REFRESH_HEADER_RELEASE = "已经是第一篇了哦～";//刷新头部准备全部刷新
            REFRESH_HEADER_FINISH = "已经是第一篇了哦～";//刷新头部全部刷新结束
            REFRESH_HEADER_FAILED = "已经是第一篇了哦～";//刷新头部状态刷新失败
        }
        // This always shows the finish label, so a direct call replaces whatever text is currently
        // displayed.
        mHeaderText.setText(REFRESH_HEADER_FINISH);
    }
}
