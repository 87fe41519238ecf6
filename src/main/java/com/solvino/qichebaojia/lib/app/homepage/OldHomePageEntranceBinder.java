/*
 * Binds the home-page entrance block, a paged strip of entrance icons with a circle indicator, and
 * makes it span the full width of a staggered grid. Each element of the item's list becomes one
 * ViewPager page that holds a horizontal element view of that page's entries. Binding an equal
 * item again keeps the existing pager adapter, so pages are rebuilt only when the item changes.
 * Icon taps go to the listener given at construction, which may be null.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.manager.RedPointManager;
import com.solvino.qichebaojia.lib.utils.AssetsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 首页入口 item 的 bind 对象
 */
public class OldHomePageEntranceBinder extends ItemViewBinder<OldHomePageEntranceItem, OldHomePageEntranceBinder.Holder> {
    /**
     * Receives entrance taps from every page; when null, taps are ignored.
     */
    private final OnEntranceClickListener entranceClickListener;

    /**
     * @param entranceClickListener 入口点击监听器
     */
    OldHomePageEntranceBinder(OnEntranceClickListener entranceClickListener) {
        this.entranceClickListener = entranceClickListener;
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull Holder holder) {
        // After the super call the item is marked full span; the cast assumes a
        // StaggeredGridLayoutManager and fails under any other layout manager.
        super.onViewAttachedToWindow(holder);
        ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.mcbd__old_home_page_entrance_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull OldHomePageEntranceItem item) {
        // Reusing the adapter when it already holds an equal item avoids rebuilding every page
        // each time the list rebinds.
        PagerAdapter pagerAdapter = holder.pagerEntrance.getAdapter();
        if (pagerAdapter instanceof EntrancePagerAdapter && item.equals(((EntrancePagerAdapter) pagerAdapter).item)) {
            return;
        }
        holder.pagerEntrance.setAdapter(new EntrancePagerAdapter(item));
        // The indicator is re-attached after each new adapter so it follows the new page count.
        holder.indicatorEntrance.setViewPager(holder.pagerEntrance);
        // With one page or none the indicator is hidden; for example, two pages show it.
        if (CollectionUtils.size(item.getEntranceInfoList()) <= 1) {
            holder.indicatorEntrance.setVisibility(View.GONE);
        } else {
            holder.indicatorEntrance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 入口区 item 的 ViewHolder，包含 viewpager 和指示器
     */
    static class Holder extends RecyclerView.ViewHolder {
        private ViewPager pagerEntrance;
        private CirclePageIndicator indicatorEntrance;

        Holder(@NonNull View itemView) {
            super(itemView);
            pagerEntrance = (ViewPager) itemView.findViewById(R.id.pager_entrance);
            indicatorEntrance = (CirclePageIndicator) itemView.findViewById(R.id.indicator_entrance);
        }
    }

    /**
     * Non-static so its pages can reach the binder's entranceClickListener.
     */
    class EntrancePagerAdapter extends PagerAdapter {
        private OldHomePageEntranceItem item;

        EntrancePagerAdapter(OldHomePageEntranceItem item) {
            this.item = item;
        }

        @Override
        public int getCount() {
            // Each element of the item's list is one page, so this counts pages, not entrance
            // icons.
            return CollectionUtils.size(item.getEntranceInfoList());
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated with attachToRoot false and added to the container below, so the view is
            // attached only once.
            View pagerEntrance = LayoutInflater.from(container.getContext()).inflate(R.layout.mcbd__home_page_entrance_pager_item, container, false);
            // 1. 获取控件
            final HorizontalElementView<EntranceInfo> hevHomepageEntrance =
                    (HorizontalElementView<EntranceInfo>) pagerEntrance.findViewById(R.id.hev_homepage_entrance);
            // 2. 设置点击事件回调
            hevHomepageEntrance.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<EntranceInfo>() {
                @Override
                public void onItemClick(View itemView, List<EntranceInfo> data, EntranceInfo item, int position) {
                    if (entranceClickListener != null) {
                        entranceClickListener.onEntranceClick(itemView, item, position);
                    }
                }
            });
            // 3. 设置 adapter 回调函数 每项的处理
            hevHomepageEntrance.setAdapter(new HorizontalElementView.HEMAdapter<EntranceInfo>() {
                @Override
                public void getView(View view, EntranceInfo item, int position) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_hev_item_image);
                    TextView textView = (TextView) view.findViewById(R.id.tv_hev_item_title);
                    View redPoint = view.findViewById(R.id.v_hev_item_red_point);
                    if (item != null) {
                        // The red point shows only when the entry asks for it and the red point
                        // manager still needs it under a key built from the id, for example
                        // "home_entrance_red_12" for id 12.
                        if (item.isShowRed()
                                && RedPointManager.getInstance().needShowRedPoint("home_entrance_red_" + item.getId())) {
                            redPoint.setVisibility(View.VISIBLE);
                        } else {
                            redPoint.setVisibility(View.INVISIBLE);
                        }
                        textView.setText(item.getTitle());
                        // Entries without a remote icon URL fall back to a bitmap read from the
                        // assets "image/" folder; if that returns null the image view keeps its
                        // earlier content.
                        if (TextUtils.isEmpty(item.getIconUrl())) {
                            Bitmap bitmap = AssetsUtils.getBitmapFromAssets(hevHomepageEntrance.getContext(), "image/" + item.getLocalIconUrl());
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        } else {
                            ImageUtils.displayImageWithSquare(imageView, item.getIconUrl());
                        }
                    }
                }
            });
            // Each page shows the nested entrance list of the page entry at this position.
            hevHomepageEntrance.setData(item.getEntranceInfoList().get(position).getEntranceInfoList());
            container.addView(pagerEntrance);
            return pagerEntrance;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view added in instantiateItem, which is also the object that method
            // returned.
            container.removeView((View) object);
        }
    }

    /**
     * Callback for a tapped entrance, given the tapped cell view, its entry and its position
     * within the page.
     */
    public interface OnEntranceClickListener {
        void onEntranceClick(View itemView, EntranceInfo entranceInfo, int index);
    }
}
