/*
 * Builds the configuration comparison list, in which each section is a group with a header title.
 * Each row pairs a left name cell with a horizontally scrollable ConfigurationRecyclerView that
 * holds one value per car. Every bound row registers its scroll view in two maps, and its scroll
 * events come back through notifyOnScrollChanged. That method records the offset and forwards it
 * to every other registered row, so all rows scroll together, and rows attached later are moved to
 * the stored offset. Row height is derived from text measurement so the name cell and the value
 * cells match. An optional pinned column repeats the first value next to the name.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import navigation.UrlRouter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.configuration.widget.ConfigurationRecyclerView;
import com.solvino.qichebaojia.lib.app.configuration.widget.OnScrollChangedCallBack;
import com.solvino.qichebaojia.lib.app.configuration.widget.OnScrollChangedDispatch;
import com.solvino.qichebaojia.lib.app.configuration.widget.OnScrollTargetChangedCallback;
import com.solvino.qichebaojia.lib.app.configuration.widget.OnScrollTargetChangedDispatch;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationCellEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationItemEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.widget.recyclerview.StickySectionHeaderRecyclerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationRecyclerAdapter extends StickySectionHeaderRecyclerAdapter
        implements OnScrollChangedCallBack, OnScrollChangedDispatch, OnScrollTargetChangedDispatch {


    private List<ConfigurationGroupEntity> data = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Last dx and dy passed to notifyOnScrollChanged; onViewAttachedToWindow uses them to align
     * rows that attach later.
     */
    private int totalDx, totalDy;

    /**
     * Keyed by each row's ConfigurationRecyclerView, so rebinding the same view replaces its entry
     * instead of adding a second one. The key is also how notifyOnScrollChanged skips the row that
     * scrolled.
     */
    final Map<Object, OnScrollChangedCallBack> scrollChangeCallbackMap = new HashMap<>();
    final Map<Object, OnScrollTargetChangedCallback> scrollTargetChangeCallbackMap = new HashMap<>();

    // 是否显示固定在左侧的内容
    private boolean pinned = false;

    private WeakReference<UserBehaviorStatProviderA> wefStatProvider;

    private int cellWidth;

    public ConfigurationRecyclerAdapter(UserBehaviorStatProviderA statProvider, Context context, int width) {
        super();
        this.wefStatProvider = new WeakReference<>(statProvider);
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        // Stable ids come from getItemId(section, item), so items keep their identity across
        // notifyDataSetChanged.
        setHasStableIds(true);
        this.cellWidth = width;
    }

    /**
     * 弱引用持有，防止内存泄露
     */
    public UserBehaviorStatProviderA getStatProvider() {
        return wefStatProvider == null ? null : wefStatProvider.get();
    }

    /**
     * A null list keeps the current groups. No notify is sent here, so the caller must refresh the
     * view.
     */
    public void setData(List<ConfigurationGroupEntity> list) {
        if (list != null) {
            /*
                直接替换
             */
            data.clear();
            data.addAll(list);
        }
    }

    /**
     * Only stores the flag; rows already bound keep their sticky column state until they are bound
     * again.
     */
    public void pinItem(boolean pinned) {
        if (this.pinned != pinned) {
            this.pinned = pinned;
        }
    }

    @Override
    public ConfigurationCellEntity getItem(int sectionIndex, int itemIndex) {
        ConfigurationGroupEntity group = data.get(sectionIndex);
        return group.getList().get(itemIndex);
    }

    @Override
    public long getItemId(int section, int itemPosition) {
        ConfigurationCellEntity item = getItem(section, itemPosition);
        // Without an entity, the id is built as text: section 3, item 7 gives "300" + "7", which
        // parses to 3007.
        return item != null
                ? item.getItemId()
                : Long.valueOf(section * 100 + "" + itemPosition);
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getItemCountFromSection(int section) {
        return data.get(section).getList().size();
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int sectionIndex, int itemIndex) {
        ConfigurationCellEntity entity = data.get(sectionIndex).getList().get(itemIndex);
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (entity != null) {
            viewHolder.tvCellTitle.setText(entity.getItemName());
            viewHolder.tvCellTitle.setEnabled(true);
            final String articleId = entity.getArticleId();
            // Only rows with an article id get a click handler. The else branch clears the handler
            // because holders are recycled and could keep a listener from an earlier row.
            if (StringUtils.isNotEmpty(articleId)) {
                viewHolder.tvCellTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event is recorded only when the view's context implements the stat
                        // provider interface; navigation happens either way.
                        if (viewHolder.tvCellTitle.getContext() instanceof UserBehaviorStatProviderA) {
                            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) viewHolder.tvCellTitle.getContext(),
                                    "点击配置名称", "配置TAB");
                        }
                        UrlRouter.navigate("http://news.nav.example/article/detail?id=" + articleId);
                    }
                });
            } else {
                viewHolder.tvCellTitle.setOnClickListener(null);
            }

            final ConfigurationRecyclerView recyclerView = viewHolder.rvCellContent;
            // 添加所有滚动监听
            addOnScrollChangedListener(recyclerView, recyclerView);
            addOnScrollTargetChangedListener(recyclerView, recyclerView);
            recyclerView.setDispatchListener(this);
            recyclerView.setTargetChangedDispatch(this);

            // The cell adapter is created once per row view; later binds swap its data and refresh
            // it fully.
            if (recyclerView.getCellAdapter() == null) {
                recyclerView.initCellAdapter(getStatProvider(), entity.getList(), cellWidth);
            } else {
                recyclerView.getCellAdapter().setData(entity.getList());
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            // The sticky holder is created lazily on the first pinned bind and then reused. It
            // shows the first element of the entity's list, so a pinned row needs a non-empty
            // list.
            if (pinned) {
                if (viewHolder.stickyHolder == null) {
                    viewHolder.stickyHolder = new ConfigurationCellContentViewHolder(viewHolder.stickyContent, cellWidth);
                }
                viewHolder.stickyContent.setVisibility(View.VISIBLE);
                viewHolder.stickyHolder.updateContent(getStatProvider(), entity.getList().get(0));
            } else {
                viewHolder.stickyContent.setVisibility(View.GONE);
            }
            // 根据内容设置高度
            handlerRecyclerHeight(recyclerView, viewHolder.layoutTextCell, entity);
        } else {
            // A null entity disables the title and drops its click handler but leaves the other
            // views as they were last bound.
            viewHolder.tvCellTitle.setEnabled(false);
            viewHolder.tvCellTitle.setOnClickListener(null);
        }

    }

    /**
     * Gives the scrolling value row and the left text cell the same height, taken as the larger of
     * the measured name cell and the tallest value cell, so both halves of the row line up.
     */
    private void handlerRecyclerHeight(final ConfigurationRecyclerView recyclerView,
                                       View textCell,
                                       final ConfigurationCellEntity entity) {
        List<String> nameList = new ArrayList<>();
        boolean hasExtraData = false;
        boolean showAskFloorPriceBtn = false;
        // Only items with a non-empty name are measured. Any such item with extra data other than
        // "免费" adds a price line, and any item with the ask-button flag forces the fixed height.
        for (int i = 0; i < CollectionUtils.size(entity.getList()); i++) {
            ConfigurationItemEntity itemEntity = entity.getList().get(i);
            if (!StringUtils.isEmpty(itemEntity.getName())) {
                String name = itemEntity.getName();
                if (StringUtils.isNotEmpty(itemEntity.getExtraData())
                        && !"免费".equals(itemEntity.getExtraData())) {
                    hasExtraData = true;
                }
                nameList.add(name);
                if (itemEntity.isShowAskFloorPriceBtn())
                    showAskFloorPriceBtn = true;
            }
        }

        // The row's own name joins the candidates, so the list holds at least one entry.
        nameList.add(entity.getItemName());

        if (CollectionUtils.isEmpty(nameList)) {
            return;
        }
        String longestName = null;
        // Picks the longest entry by character count. On a tie the earlier entry stays, so the row
        // name, added last, wins only if it is strictly longer.
        for (int i = 0; i < nameList.size(); i++) {
            longestName = StringUtils.isEmpty(longestName) || nameList.get(i).length() > longestName.length() ? nameList.get(i) : longestName;
        }

        // Example: a left cell of 60 px and value text of 90 px give 90 px; the ask button then
        // overrides the result regardless.
        int realHeight = Math.max(calculateLeftCellHeight(entity), calculateTextHeight(longestName, hasExtraData));
        // 在recycler中存在询价按钮，则固定为70dp
        if (showAskFloorPriceBtn)
            realHeight = DimensionUtils.dip2px(70);

        // Both views must already have layout params from inflation. The heights are rewritten on
        // every bind because rows are recycled.
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = realHeight;
        recyclerView.setLayoutParams(params);

        ViewGroup.LayoutParams layoutParams = textCell.getLayoutParams();
        layoutParams.height = realHeight;
        textCell.setLayoutParams(layoutParams);
    }

    /**
     * Measures longestStr at 14dp, wrapped in the value column width less 20dp, and returns lines
     * times font height plus 20dp. With isFree true (passed from hasExtraData), one extra line is
     * counted: 2 wrapped lines at a 19 px font height give 3 × 19 px plus 20dp.
     */
    private int calculateTextHeight(String longestStr, boolean isFree) {
        if (StringUtils.isEmpty(longestStr)) {
            return 0;
        } else {
            int targetWidth = cellWidth;//中间recyclerView
            int tmp;
            String targetStr;
            targetWidth -= DimensionUtils.dip2px(20);
            targetStr = longestStr;
            tmp = DimensionUtils.dip2px(14);

            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(tmp);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);// 实心
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

            // A spacing multiplier of 1 and an add of 0 keep each line at the font height used in
            // the sum below.
            DynamicLayout layout = new DynamicLayout(targetStr, textPaint, targetWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
            int line = layout.getLineCount();
            if (isFree) {
                line++;//在最大高度的条目上增加一行显示价格，返回的行数+1
            }

            // Bottom minus top is the full font height including descent; the float product is
            // truncated before the padding is added.
            float v = (fontMetrics.bottom - fontMetrics.top) * line;
            return (int) v + DimensionUtils.dip2px(20);
        }
    }

    /**
     * Same measurement as calculateTextHeight, applied to the left name column: 12dp text wrapped
     * in 100dp less 20dp padding, then lines times font height plus 20dp, with no extra price
     * line.
     */
    private int calculateLeftCellHeight(ConfigurationCellEntity entity) {
        int targetWidth = DimensionUtils.dip2px(100);//左列宽度 100dp，减去 20dp 内边距
        String targetStr = entity.getItemName();

        int paddingWidth = DimensionUtils.dip2px(20);
        targetWidth -= paddingWidth;

        int tmp = DimensionUtils.dip2px(12);
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(tmp);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);// 实心
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        DynamicLayout layout = new DynamicLayout(targetStr, textPaint, targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

        int line = layout.getLineCount();
        float v = (fontMetrics.bottom - fontMetrics.top) * line;
        return (int) v + DimensionUtils.dip2px(20);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Posted to run after the current attach completes, so the row's scroll offset is read
            // once the row is in place.
            UiThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (viewHolder.rvCellContent != null && viewHolder.rvCellContent.getCellAdapter() != null) {
                        int currentDx = viewHolder.rvCellContent.computeHorizontalScrollOffset();
                        // Scrolls by the difference to the stored offset: a stored 300 and a
                        // current 120 give scrollBy(180, totalDy).
                        if (currentDx != totalDx) {
                            int dx = totalDx - currentDx;
                            int dy = totalDy;
                            viewHolder.rvCellContent.scrollBy(dx, dy);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int sectionIndex) {
        ConfigurationGroupEntity entity = data.get(sectionIndex);
        SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
        sectionHeaderViewHolder.tvTitle.setText(entity.getGroupName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.mcbd__configuration_cell, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
        return new SectionHeaderViewHolder(inflater.inflate(R.layout.mcbd__configuration_cell_section, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCellTitle;// 左边固定的TextView
        ConfigurationRecyclerView rvCellContent;// 中间可左右滑动的RecyclerView
        View stickyContent;// header后面的内容
        ConfigurationCellContentViewHolder stickyHolder;//header后面的viewholder待初始化
        View layoutTextCell;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutTextCell = itemView.findViewById(R.id.layoutTextCell);
            tvCellTitle = (TextView) itemView.findViewById(R.id.tv_configuration_cell_title);
            rvCellContent = (ConfigurationRecyclerView) itemView.findViewById(R.id.rv_configuration_cell_content);
            // 禁止动画
            rvCellContent.setItemAnimator(null);
            stickyContent = itemView.findViewById(R.id.layout_sticky_content);
            // Opaque white, so the sticky column is not see-through.
            stickyContent.setBackgroundColor(Color.WHITE);
        }
    }

    static class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_configuration_group_header_title);
        }
    }


    /**
     * Both scroll entry points feed the same broadcast. One is called by rows that use the adapter
     * as their dispatcher, the other when the adapter is itself registered as a callback.
     */
    @Override
    public void onScrolledDispatch(Object target, int recyclerX, int recyclerY, int dx, int dy) {
        notifyOnScrollChanged(target, recyclerX, recyclerY, dx, dy);
    }

    @Override
    public void onScrolledCallBack(Object target, int recyclerX, int recyclerY, int dx, int dy) {
        notifyOnScrollChanged(target, recyclerX, recyclerY, dx, dy);
    }

    public void addOnScrollChangedListener(Object key, OnScrollChangedCallBack listener) {
        scrollChangeCallbackMap.put(key, listener);
    }

    public void addOnScrollTargetChangedListener(Object key, OnScrollTargetChangedCallback listener) {
        scrollTargetChangeCallbackMap.put(key, listener);
    }

    /**
     * Records the offset before anything else, even when no listener is registered, so rows
     * attached later can still align. The row given as target is skipped, so the scrolling row is
     * not moved again by its own event.
     */
    public void notifyOnScrollChanged(Object target, int recyclerX, int recyclerY, int dx, int dy) {
        this.totalDx = dx;
        this.totalDy = dy;
        if (CollectionUtils.isEmptyMap(scrollChangeCallbackMap)) {
            return;
        }
        for (Map.Entry<Object, OnScrollChangedCallBack> entry : scrollChangeCallbackMap.entrySet()) {
            if (entry == null || entry.getKey() == target || entry.getValue() == null) {
                continue;
            }
            entry.getValue().onScrolledCallBack(target, recyclerX, recyclerY, dx, dy);
        }
    }

    @Override
    public void dispatchScrollTargetChanged(ConfigurationRecyclerView newScrollTarget) {
        if (CollectionUtils.isNotEmptyMap(scrollTargetChangeCallbackMap)) {
            for (OnScrollTargetChangedCallback listener : scrollTargetChangeCallbackMap.values()) {
                listener.onScrollTargetChanged(newScrollTarget);
            }
        }
    }
}
