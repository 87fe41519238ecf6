/*
 * Wraps another PagerAdapter and presents its pages with one extra slot at each end, so a pager
 * can scroll past the last page onto a copy of the first and back past the first onto a copy of
 * the last. Virtual positions are the pager's indices: getVirtualPosition adds one, and
 * getRealPosition subtracts one modulo the real count, so the two end slots map to the last and
 * first real pages. Creation and destruction are mapped to real indices before reaching the
 * wrapped adapter, except for fragment adapters, which receive the virtual index unchanged. With
 * boundary caching on, the first and last real pages are kept on destroy and handed back on the
 * next instantiate of the same slot.
 */
package cn.callalin.android.ui.framework.widget.loop;

import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 这个封装的适配器，被设计为可以与ViewPager一起使用，以创建一个循环的ViewPager。
 * 循环的处理都由LoopViewPager完成，使用者无需关心。
 *
 * 不要直接使用！由LoopViewPager操纵这个适配器
 *
 * @see LoopViewPager
 */
public class LoopPagerAdapter extends PagerAdapter {

    /**
     * Holds an item whose destruction was deferred by boundary caching; only object is read back
     * when the slot is instantiated again.
     */
    static class CachedItem {

        ViewGroup container;
        int position;
        Object object;

        public CachedItem(ViewGroup container, int position, Object object) {
            this.container = container;
            this.position = position;
            this.object = object;
        }
    }

    private boolean boundaryCaching;
    /**
     * Keyed by virtual position and replaced on notifyDataSetChanged, so items cached before a
     * data change are not returned afterwards.
     */
    private SparseArray<CachedItem> cache = new SparseArray<CachedItem>();
    private PagerAdapter wrapped;

    /**
     * 包装Adapter
     */
    LoopPagerAdapter(PagerAdapter adapter) {
        this.wrapped = adapter;
    }

    void setBoundaryCaching(boolean flag) {
        this.boundaryCaching = flag;
    }

    @Override
    public void notifyDataSetChanged() {
        cache = new SparseArray<CachedItem>();
        super.notifyDataSetChanged();
    }

    int getRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        // Example with 3 real pages: virtual 0 gives -1 % 3 = -1, corrected to 2, the last page;
        // virtual 4 gives 3 % 3 = 0, the first page; virtual 2 gives 1.
        int realPosition = (position - 1) % realCount;
        if (realPosition < 0) {
            realPosition += realCount;
        }
        return realPosition;
    }

    public int getVirtualPosition(int realPosition) {
        return realPosition + 1;
    }

    /**
     * 返回第一个真实项在循环中的索引
     *
     * @return The index
     */
    private int getFirstPosition() {
        return getVirtualPosition(0);
    }

    /**
     * 返回最后一个真实项在循环中的索引
     *
     * @return The index
     */
    private int getLastPosition() {
        // With 3 real pages this is 1 + 3 - 1 = 3, so the real pages occupy virtual slots 1 to 3.
        return getFirstPosition() + getRealCount() - 1;
    }

    @Override
    public int getCount() {
        // Padding is added only for two or more pages; one page stays a count of 1 with nothing to
        // loop, and no wrapped adapter gives 0. Example: 3 real pages give 5 virtual slots.
        return (wrapped == null) ? 0 : ((wrapped.getCount() <= 1) ? wrapped.getCount() : wrapped.getCount() + 2);
    }

    public int getRealCount() {
        return (wrapped == null) ? 0 : wrapped.getCount();
    }

    /**
     * 返回被包装的适配器
     */
    public PagerAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int idx = position;
        if (!(wrapped instanceof FragmentPagerAdapter) && !(wrapped instanceof FragmentStatePagerAdapter)) {
            idx = getRealPosition(position);
        }
        if (boundaryCaching) {
            // The lookup uses the virtual position, so a cached item is reused only for the slot
            // it was destroyed from, and removing it means it is returned at most once.
            CachedItem cachedItem = cache.get(position);
            if (cachedItem != null) {
                cache.remove(position);
                return cachedItem.object;
            }
        }
        return wrapped.instantiateItem(container, idx);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int firstPosition = getFirstPosition();
        int lastPosition = getLastPosition();

        int idx = position;
        if (!(wrapped instanceof FragmentPagerAdapter) && !(wrapped instanceof FragmentStatePagerAdapter)) {
            idx = getRealPosition(position);
        }
        // Only the slots of the first and last real pages are cached; the padding slots and inner
        // pages are destroyed through the wrapped adapter as usual.
        if (boundaryCaching && (position == firstPosition || position == lastPosition)) {
            cache.put(position, new CachedItem(container, idx, object));
        } else {
            wrapped.destroyItem(container, idx, object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (wrapped != null) {
            wrapped.finishUpdate(container);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (wrapped == null) ? false : wrapped.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        if (wrapped != null) {
            wrapped.restoreState(bundle, classLoader);
        }
    }

    @Override
    public Parcelable saveState() {
        return (wrapped == null) ? null : wrapped.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (wrapped != null) {
            wrapped.startUpdate(container);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (wrapped != null) {
            wrapped.setPrimaryItem(container, position, object);
        }
    }
}
