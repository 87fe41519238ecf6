/*
 * Draws a pinned copy of the current section's header over the top of the list when the adapter
 * implements IStickyHeaderAdapter. On each scroll callback it finds the section of the first
 * visible position, then creates and binds a separate header view through the adapter and measures
 * and lays it out itself. It also stores an upward offset for when the next inline header pushes
 * in, and dispatchDraw then paints that view above the children. onMeasure records the width mode
 * that header measurement reuses; with pinning off, the scroll handler clears the header and shows
 * the inline headers again.
 */
package com.solvino.qichebaojia.lib.widget.recyclerview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.widget.RecyclerViewCompat;

/**
 * 支持定义一部分section进行悬停的Recyclerview
 * 通过判断adapter是否是{@link IStickyHeaderAdapter}
 * {@link IStickyHeaderAdapter#getCount()}：元素总个数
 * {@link IStickyHeaderAdapter#getSectionForPosition(int)}：当前位置属于哪个section
 * {@link IStickyHeaderAdapter#isSectionHeader(int)}：当前位置是否是某个section的header view
 * {@link IStickyHeaderAdapter#getSectionHeaderViewType(int)}：获取section头部viewType
 * {@link IStickyHeaderAdapter#isViewTypeSectionHeader(int)}：某个viewtype是否是section的header布局
 * {@link IStickyHeaderAdapter#onCreateSectionViewHolder(ViewGroup, int)}：创建section头部viewholder
 */
public class StickySectionHeaderRecyclerView extends RecyclerViewCompat {

    // 适配器
    private IStickyHeaderAdapter mAdapter;
    // 当前header
    private View mCurrentHeader;
    // 当前header type
    private int mCurrentHeaderViewType = 0;
    // 当前header的offset，为0则正好固定在顶部，
    // 负值表示向上偏移
    private float mHeaderOffset;

    /**
     * Read on each scroll callback and in dispatchDraw, so a change takes effect from the next
     * scroll or draw.
     */
    private boolean mShouldPin = true;
    /**
     * Holds the section whose header was last laid out; a change of section forces a fresh layout
     * of the new header.
     */
    private int mCurrentSection = 0;

    // 宽度、高度模式
    private int mWidthMode;
    private int mHeightMode;

    public StickySectionHeaderRecyclerView(Context context) {
        this(context, null);
    }

    public StickySectionHeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重载设置adapter，adapter为{@link IStickyHeaderAdapter}时监听滑动
     *
     * @param adapter 适配器
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mCurrentHeader = null;
        // Removing before adding keeps the listener from being registered twice when setAdapter is
        // called repeatedly.
        removeOnScrollListener(onScrollListener);
        if (adapter instanceof IStickyHeaderAdapter) {
            mAdapter = (IStickyHeaderAdapter) adapter;
            addOnScrollListener(onScrollListener);
        }

        super.setAdapter(adapter);
    }

    /**
     * 滑动监听类
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int firstVisibleItemPosition;
            int lastVisibleItemPosition;
            // For staggered grids only the first span's first and last positions are used; any
            // other layout manager is cast to LinearLayoutManager.
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                firstVisibleItemPosition = ((StaggeredGridLayoutManager) getLayoutManager())
                        .findFirstVisibleItemPositions(null)[0];
                lastVisibleItemPosition = ((StaggeredGridLayoutManager) getLayoutManager())
                        .findLastVisibleItemPositions(null)[0];
            } else {
                firstVisibleItemPosition = ((LinearLayoutManager) getLayoutManager())
                        .findFirstVisibleItemPosition();
                lastVisibleItemPosition = ((LinearLayoutManager) getLayoutManager())
                        .findLastVisibleItemPosition();
            }

            if (mAdapter == null || mAdapter.getCount() == 0 || !mShouldPin) {
                mCurrentHeader = null;
                mHeaderOffset = 0;
                // Headers hidden by an earlier pass are shown again, since no pinned copy will
                // cover them; the loop stops before the last visible position.
                for (int i = firstVisibleItemPosition; i < lastVisibleItemPosition; i++) {
                    // Child indices are taken as offsets from the first visible position.
                    View view = getChildAt(i - firstVisibleItemPosition);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }

            int sectionPosition = mAdapter.getSectionForPosition(firstVisibleItemPosition);
            if (sectionPosition == -1) {
                return;
            }

            int viewType = mAdapter.getSectionHeaderViewType(sectionPosition);
            if (mAdapter.shouldSectionBySticky(viewType)) {
                // The previous header view is passed only when its view type matches, so a change
                // of type always lays out the new view.
                mCurrentHeader = getSectionHeaderView(sectionPosition,
                        mCurrentHeaderViewType == viewType ? mCurrentHeader : null);
                ensurePinnedHeaderLayout(mCurrentHeader);
                mCurrentHeaderViewType = viewType;
            } else {
                mCurrentHeader = null;
                mCurrentHeaderViewType = 0;
            }

            // Starts unshifted on each pass; only an inline header whose top is inside the pinned
            // header's height moves it up.
            mHeaderOffset = 0f;
            for (int i = firstVisibleItemPosition; i < lastVisibleItemPosition; i++) {
                if (mAdapter.isSectionHeader(i)) {
                    View header = getChildAt(i - firstVisibleItemPosition);
                    header.setVisibility(View.VISIBLE);
                    if (mCurrentHeader != null) {
                        float headerTop = header.getTop();
                        // When the next inline header's top is inside the pinned header's height,
                        // the pinned header shifts up. For a pinned header 100px tall with the
                        // inline top at 40, the offset is 40 - 100 = -60.
                        if (mCurrentHeader.getMeasuredHeight() >= headerTop && headerTop > 0) {
                            mHeaderOffset = headerTop - mCurrentHeader.getMeasuredHeight();
                        } else if (headerTop <= 0) {
                            // An inline header at or above the top edge sits under the pinned
                            // copy, so it is hidden to avoid drawing it twice.
                            header.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
            // Requests a redraw so dispatchDraw paints the header at the new offset.
            invalidate();
        }
    };

    /**
     * 获取section的header view
     *
     * @param position               获取section的index
     * @param potentialViewToRecycle 之前的header，为空或section变化时重新布局
     * @return section的header view
     */
    private View getSectionHeaderView(int position, View potentialViewToRecycle) {
        boolean shouldLayout = position != mCurrentSection || potentialViewToRecycle == null;
        // A new holder is created and bound on every call; only the measuring step depends on
        // whether the section or the view changed.
        RecyclerView.ViewHolder viewHolder = mAdapter.onCreateSectionViewHolder(this,
                mAdapter.getSectionHeaderViewType(position));
        mAdapter.onBindSectionViewHolder(viewHolder, position);
        View header = viewHolder.itemView;
        if (shouldLayout) {
            ensurePinnedHeaderLayout(header);
            mCurrentSection = position;
        }
        return header;
    }

    private void ensurePinnedHeaderLayout(View header) {
        ensurePinnedHeaderLayout(header, false);
    }

    private void ensurePinnedHeaderLayout(View header, boolean forceRequest) {
        if (header == null) {
            return;
        }
        if (header.isLayoutRequested() || forceRequest) {
            // The width follows the list's measured width, with the mode the list itself was
            // measured with.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), mWidthMode);

            ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
            int heightSpec;
            // A positive fixed height in the layout params is used exactly; wrap or match values
            // fall back to an unspecified height, so the header takes its content height.
            if (layoutParams != null && layoutParams.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            header.measure(widthSpec, heightSpec);
            // Laid out at the origin because dispatchDraw places it with a canvas translation.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    /**
     * 重载配置发生变化回调函数
     *
     * @param newConfig 新配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mCurrentHeader != null) {
            // Forced because the list width may change with the configuration, and the flag skips
            // the isLayoutRequested check.
            ensurePinnedHeaderLayout(mCurrentHeader, true);
            invalidate();
        }
    }

    public boolean isShouldPin() {
        return mShouldPin;
    }

    // 设置是否应该悬停
    public void setShouldPin(boolean shouldPin) {
        this.mShouldPin = shouldPin;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the children so that it lies above them.
        super.dispatchDraw(canvas);

        if (mAdapter != null && mShouldPin && mCurrentHeader != null) {
            int saveCount = canvas.save();
            canvas.translate(0, mHeaderOffset);
            // Clipping to the header's height in the translated space keeps the shifted header
            // from drawing past its own bounds.
            canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
            mCurrentHeader.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Saved for ensurePinnedHeaderLayout, which measures headers with the list's width mode.
        mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
    }
}
