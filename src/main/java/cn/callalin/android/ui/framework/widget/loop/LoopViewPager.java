/*
 * A CommonViewPager that makes its pages loop by wrapping the adapter in a LoopPagerAdapter and
 * translating between the pager's virtual slots and real page indices. One internal listener,
 * registered in init, receives every event from the base pager; outside listeners are kept in a
 * set and called only from it, with real positions. When the pager comes to rest on one of the two
 * padding slots, the internal listener jumps without animation to the real page that slot copies,
 * so scrolling can go on endlessly. getCurrentItem and setCurrentItem also use real indices, and
 * getAdapter returns the caller's adapter rather than the wrapper.
 */
package cn.callalin.android.ui.framework.widget.loop;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.widget.CommonViewPager;

import java.util.HashSet;
import java.util.Set;

/**
 * 支持Loop的ViewPager
 *
 * @see LoopPagerAdapter
 */
public class LoopViewPager extends CommonViewPager {

    private static final boolean DEBUG = false;
    /**
     * Read by isScrolling; set by nonzero scroll offsets or a drag, cleared by any other state
     * change.
     */
    private boolean scrolling = false; // 是否正在左右滑动

    private LoopPagerAdapter loopAdapter; // 适配器的封装类
    /**
     * Outside listeners live here instead of in the base pager, so each sees only translated
     * events; being a set, adding the same listener twice keeps one entry.
     */
    private final Set<OnPageChangeListener> pageChangeListeners = new HashSet<>();
    private boolean boundaryCaching = false;

    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

        private float lastOffset = -1;
        private float lastPosition = -1;

        @Override
        public void onPageSelected(int position) {
            if ((loopAdapter != null)) {
                position = loopAdapter.getRealPosition(position);
                // The jump from a padding slot to its real copy selects the same real page again.
                // Example with 3 pages: scrolling to virtual 4 selects real 0, then the jump to
                // virtual 1 also maps to 0 and is not forwarded twice.
                if (lastPosition != position) {
                    lastPosition = position;
                } else {
                    return;
                }

                if (!CollectionUtils.isEmpty(pageChangeListeners)) {
                    for (OnPageChangeListener listener : pageChangeListeners)
                        listener.onPageSelected(position);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {

            // This is the virtual count, so with zero or one page both the jump and the forwarding
            // are skipped.
            if ((loopAdapter != null) && (loopAdapter.getCount() <= 1)) {
                return;
            }
            int realPosition = position;
            if (loopAdapter != null) {
                realPosition = loopAdapter.getRealPosition(position);

                // Two successive zero offsets mean the pager has settled on a padding slot rather
                // than passing over it. Example with 3 pages: resting on virtual 4 maps to real 0,
                // and setCurrentItem moves to virtual 1.
                if (offset == 0 && lastOffset == 0 && (position == 0 || position == loopAdapter.getCount() - 1)) {
                    setCurrentItem(realPosition, false);
                }
            }

            position = realPosition;

            lastOffset = offset;

            if (!CollectionUtils.isEmpty(pageChangeListeners)) {
                // Between the last real page and the padding copy of the first, listeners get no
                // fractional offset: past halfway they see page 0, otherwise the last page, so an
                // indicator does not slide across its whole row. With no wrapper this branch also
                // applies.
                if ((loopAdapter == null) || (position == (loopAdapter.getRealCount() - 1))) {
                    if (offset > 0.5) {
                        for (OnPageChangeListener listener : pageChangeListeners) {
                            listener.onPageScrolled(0, 0, 0);
                        }
                    } else {
                        for (OnPageChangeListener listener : pageChangeListeners) {
                            listener.onPageScrolled(position, 0, 0);
                        }
                    }
                } else {
                    for (OnPageChangeListener listener : pageChangeListeners) {
                        listener.onPageScrolled(position, offset, offsetPixels);
                    }
                }
            }

            // 有偏移时才算在滑动
            if (offset != 0 || offsetPixels != 0) {
                scrolling = true;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            if (loopAdapter != null) {
                // super.getCurrentItem gives the virtual slot; the overridden getCurrentItem
                // returns the real index and could not tell a padding slot apart.
                int position = LoopViewPager.super.getCurrentItem();
                int realPosition = loopAdapter.getRealPosition(position);

                // Same jump as in onPageScrolled, for when the pager reports idle on a padding
                // slot.
                if (state == SCROLL_STATE_IDLE && (position == 0 || position == loopAdapter.getCount() - 1)) {
                    setCurrentItem(realPosition, false);
                }
            }

            if (!CollectionUtils.isEmpty(pageChangeListeners)) {
                for (OnPageChangeListener listener : pageChangeListeners)
                    listener.onPageScrollStateChanged(state);
            }

            // Only a drag sets the flag here; settling and idle clear it, though onPageScrolled
            // sets it again while offsets are nonzero.
            if (state == SCROLL_STATE_DRAGGING) {
                scrolling = true;
            } else {
                scrolling = false;
            }
        }
    };

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 获取position的前一个索引
     */
    public static int getPreviousIndex(int position, int size) {
        // Example with size 4: 0 becomes -1 and wraps to 3; 2 becomes 1; 5 becomes 4 % 4 = 0.
        if (--position < 0) {
            position += size;
        } else {
            position %= size;
        }

        return position;
    }

    /**
     * 是否缓存边界
     */
    public void setBoundaryCaching(boolean boundaryCaching) {
        // Kept in a field so the next setAdapter passes it to the new wrapper too.
        this.boundaryCaching = boundaryCaching;

        if (loopAdapter != null) {
            loopAdapter.setBoundaryCaching(boundaryCaching);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // A new wrapper is made even for a null adapter; its count is then 0.
        loopAdapter = new LoopPagerAdapter(adapter);
        loopAdapter.setBoundaryCaching(boundaryCaching);
        super.setAdapter(loopAdapter);
        if (adapter != null && adapter.getCount() > 0) {
            // Real index 0 maps to virtual slot 1, so the first page shown is the first real page
            // rather than its padding copy.
            setCurrentItem(0, false);
            if (adapter.getCount() == 1) {
                super.setOnPageChangeListener(null);
            }
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter == null ? null : loopAdapter.getWrappedAdapter();
    }

    public void notifyDataSetChanged() {
        if (loopAdapter != null) {
            if (loopAdapter.getWrappedAdapter() != null) {
                // The wrapped adapter is notified before the wrapper, whose own notification drops
                // the boundary cache and has the pager reread the virtual count.
                loopAdapter.getWrappedAdapter().notifyDataSetChanged();
            }

            loopAdapter.notifyDataSetChanged();
            super.setOnPageChangeListener(null);
        }

    }

    @Override
    public int getCurrentItem() {
        return (loopAdapter == null || loopAdapter.getCount() <= 0) ? 0 : loopAdapter.getRealPosition(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int position, boolean smoothScroll) {
        if (loopAdapter != null) {
            // Example with 3 pages: real 2 goes to slot 3, and real 3 goes to slot 4, the padding
            // copy of page 0, from which the idle jump moves to slot 1.
            super.setCurrentItem(loopAdapter.getVirtualPosition(position), smoothScroll);
        }
    }

    @Override
    public void setCurrentItem(int position) {
        // Compares real indices and scrolls with animation only on a change; AutoScrollHelper's
        // step to the current item plus one takes this path.
        if (getCurrentItem() != position) {
            setCurrentItem(position, true);
        }
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        synchronized (pageChangeListeners) { // 防止重负添加同一个监听器
            pageChangeListeners.add(listener);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        synchronized (pageChangeListeners) { // 防止重负添加同一个监听器
            // Like addOnPageChangeListener, this adds to the set, so it does not replace a
            // listener set earlier.
            pageChangeListeners.add(listener);
        }
    }

    private void init() {
        // The only listener given to the base pager; the two listener overrides send every other
        // listener to the set instead.
        super.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * 是否左右滑动页面。嵌在可上下滑动的布局中时,
     * 用于区分左右滑动和上下滑动, 防止两者互斥。
     */
    public boolean isScrolling() {
        return scrolling;
    }
}
