/*
 * Shows a car series' parameter summary as one flat RecyclerView list: an optional chart row, then
 * each group row followed by its category rows and category item rows. A TabLayout has one tab per
 * group, and each tab's tag holds the adapter position of that group's row. The presenter delivers
 * the model to onGetConfigurationSummary, which flattens it into items and creates the tabs.
 * Scrolling selects the matching tab and, when the list starts with a chart, slides the tab bar in
 * or out; selecting a tab scrolls to its group through smoothMoveToPosition. Expanding a category
 * item inserts car rows plus one compare row after it, collapsing removes them, and the tags of
 * later tabs are shifted so they keep pointing at their group rows.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.configuration.presenter.ConfigurationSummaryPresenter;
import com.solvino.qichebaojia.lib.app.configuration.view.IConfigurationSummaryView;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 车系参配页-参数概述TAB页
 */
public class ConfigurationSummaryFragment extends BaseFragment implements IConfigurationSummaryView {
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * Backing list shared with the adapter; tab tags are indexes into this list, so every insert
     * or remove must keep them in step.
     */
    private Items items;
    private MultiTypeAdapter adapter;

    /**
     * Kept in a field because the scroll callback and the data load both detach all tab listeners
     * and then re-attach exactly this one.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener;

    private long serialId;
    private ConfigurationSummaryPresenter presenter;

    public static ConfigurationSummaryFragment newInstance(long serialId) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_configuration_serial_id", serialId);

        ConfigurationSummaryFragment fragment = new ConfigurationSummaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle arguments) {
        // Falls back to -1 when newInstance was not used to create the fragment.
        serialId = arguments.getLong("key_configuration_serial_id", -1);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.mcbd__configuration_summary_fragment, container, false);
        getLoadView().setEmptyText("暂无参数概述~");
        tabLayout = (TabLayout) contentView.findViewById(R.id.tab_configuration_summary);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_configuration_summary);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Zero add/remove durations make the car rows inserted or removed on expand/collapse
        // appear and vanish at once.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setRemoveDuration(0);
            itemAnimator.setAddDuration(0);
        }
        // Initial capacity only; onGetConfigurationSummary fills the list.
        items = new Items(30);
        adapter = new MultiTypeAdapter(items);
        adapter.register(ConfigurationSummaryModel.ChartModel.class, new ConfigurationSummaryBinder.ChartBinder());
        adapter.register(ConfigurationSummaryModel.GroupModel.class, new ConfigurationSummaryBinder.GroupBinder());
        adapter.register(ConfigurationSummaryModel.CategoryModel.class, new ConfigurationSummaryBinder.CategoryBinder());
        // onCategoryItemClickListener is a field initializer, so it is already set when initViews
        // runs.
        adapter.register(ConfigurationSummaryModel.CategoryItemModel.class, new ConfigurationSummaryBinder.CategoryItemBinder(onCategoryItemClickListener));
        adapter.register(ConfigurationSummaryModel.CarModel.class, new ConfigurationSummaryBinder.CarBinder(this));
        adapter.register(ConfigurationSummaryModel.CarCompareModel.class, new ConfigurationSummaryBinder.CarCompareBinder(this));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Listeners are detached so the tab.select() below does not fire onTabSelected and
                // start a scroll; they are re-attached at the end.
                tabLayout.clearOnTabSelectedListeners();
                int itemPos = layoutManager.findFirstCompletelyVisibleItemPosition();
                int firstItemPos = layoutManager.findFirstVisibleItemPosition();
                // Walks tabs from the end and selects the last one whose group row is at or above
                // the first fully visible row. With tags 1, 12, 30 and itemPos 15, the tab tagged
                // 12 is selected. Index getTabCount() yields a null tab, which the null check
                // skips, and itemPos -1 selects nothing.
                for (int i = tabLayout.getTabCount(); i >= 0; i--) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if (tab != null && tab.getTag() instanceof Integer) {
                        if ((Integer) tab.getTag() <= itemPos) {
                            tab.select();
                            break;
                        }
                    }
                }
                // The bar slides in and out only when a chart heads the list: it shows once the
                // chart row has scrolled past and hides when the chart row is the first visible
                // row again.
                if (items.size() > 0 && items.get(0) instanceof ConfigurationSummaryModel.ChartModel) {
                    if (firstItemPos > 0) {
                        if (tabLayout.getVisibility() != View.VISIBLE) {
                            tabLayout.setVisibility(View.VISIBLE);
                            // Starts 40dp above its place and animates down to 0.
                            tabLayout.setTranslationY(-DimensionUtils.dip2px(40));
                            tabLayout.animate().cancel();
                            tabLayout.animate().translationY(0).start();
                        }
                    } else {
                        // The == 0 test keeps -1 (no visible rows) from hiding the bar.
                        if (firstItemPos == 0) {
                            if (tabLayout.getVisibility() != View.GONE) {
                                // The hide only starts from the resting position; while a slide-in
                                // is still moving, no hide animation starts.
                                if (tabLayout.getTranslationY() == 0) {
                                    tabLayout.animate().cancel();
                                    tabLayout.setTranslationY(0);
                                    tabLayout.animate()
                                            .translationY(-DimensionUtils.dip2px(40))
                                            .withEndAction(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // GONE is set only after the slide-up ends, so a bar
                                                    // that is still visible and not at rest skips the
                                                    // hide branch above.
                                                    tabLayout.setVisibility(View.GONE);
                                                }
                                            })
                                            .start();
                                }
                            }
                        }
                    }
                }

                tabLayout.addOnTabSelectedListener(onTabSelectedListener);
            }
        });
        onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the group row's position in items.
                if (tab.getTag() instanceof Integer && layoutManager != null) {
                    smoothMoveToPosition((Integer) tab.getTag());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting scrolls as well, so tapping the current tab brings its group header
                // back to the top.
                if (tab.getTag() instanceof Integer && layoutManager != null) {
                    smoothMoveToPosition((Integer) tab.getTag());
                }
            }
        };
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        presenter = new ConfigurationSummaryPresenter();
        presenter.setView(this);
        return contentView;
    }

    @Override
    protected void initData() {
        // Results arrive through onGetConfigurationSummary or one of the two error callbacks.
        presenter.getConfigurationSummary(serialId);
    }

    @Override
    protected void onLoadViewRefresh() {
        // Retry from the load view shows the loading state and requests the data again.
        showLoadView();
        initData();
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public String getStatName() {
        return "车系参配页-参数概述TAB";
    }

    /**
     * Does nothing for items without cars. Otherwise extraItemCount is the car count plus one
     * compare row. Example: a clicked row at index 5 with 3 cars gives cars at 6 to 8, the compare
     * row at 9 and a count of 4, and a tab tagged 12 becomes 16. The model's expanded state picks
     * insertion; otherwise the rows are removed.
     */
    private ConfigurationSummaryBinder.OnCategoryItemClickListener onCategoryItemClickListener = new ConfigurationSummaryBinder.OnCategoryItemClickListener() {
        @Override
        public void onClicked(@NonNull ConfigurationSummaryModel.CategoryItemModel categoryItemModel) {
            if (!CollectionUtils.isNotEmpty(categoryItemModel.getCarModelList())) {
                return;
            }
            int cloneIndex = items.indexOf(categoryItemModel);
            int extraItemCount = categoryItemModel.getCarModelList().size() + 1;
            if (categoryItemModel.isExpanded()) {
                UserBehaviorStatisticsUtils.onEvent(ConfigurationSummaryFragment.this, "点击展开车款列表");
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    // Only tabs whose group row lies after the clicked row move; earlier tags stay
                    // valid.
                    if (tab != null && tab.getTag() instanceof Integer && (Integer) tab.getTag() > cloneIndex) {
                        tab.setTag((Integer) tab.getTag() + extraItemCount);
                    }
                }

                items.addAll(cloneIndex + 1, categoryItemModel.getCarModelList());
                // The compare row goes directly after the last car row.
                items.add(cloneIndex + 1 + categoryItemModel.getCarModelList().size(), categoryItemModel.getCarCompareModel());
                adapter.notifyItemRangeInserted(cloneIndex + 1, extraItemCount);
            } else {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if (tab != null && tab.getTag() instanceof Integer && (Integer) tab.getTag() > cloneIndex) {
                        tab.setTag((Integer) tab.getTag() - extraItemCount);
                    }
                }
                // The notified range assumes the removed rows sit directly after the clicked row,
                // where the expand branch put them.
                items.removeAll(categoryItemModel.getCarModelList());
                items.remove(categoryItemModel.getCarCompareModel());
                adapter.notifyItemRangeRemoved(cloneIndex + 1, extraItemCount);
            }
        }
    };

    @Override
    public void onGetConfigurationSummary(ConfigurationSummaryModel resultModel) {
        // Results that arrive after the host activity is gone or finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (resultModel == null) {
            showEmpty();
            return;
        }

        showContent();
        items.clear();
        // index is 1 when a chart row exists and 0 otherwise; it is used only to show the tab bar
        // at once when there is no chart.
        int index = 0;
        if (resultModel.getChartModel() != null) {
            items.add(resultModel.getChartModel());
            index += 1;
        }
        List<ConfigurationSummaryModel.GroupModel> groupModelList = resultModel.getGroupModelList();
        if (CollectionUtils.isNotEmpty(groupModelList)) {
            for (int i = 0; i < groupModelList.size(); i++) {
                ConfigurationSummaryModel.GroupModel groupModel = groupModelList.get(i);
                // Every group is shown with a top divider.
                groupModel.setShowTopDivider(true);
                // addTab selects the first tab added to an empty TabLayout, which would fire
                // onTabSelected and scroll, so the listeners are detached around it.
                tabLayout.clearOnTabSelectedListeners();
                // items.size() before the group is added equals the group row's position. Example:
                // a chart row plus group A with 2 categories of 3 items each gives A tag 1; A
                // spans rows 1 to 9, so group B gets tag 10.
                tabLayout.addTab(tabLayout.newTab().setText(groupModel.getTitle()).setTag(items.size()));
                if (index == 0) {
                    tabLayout.setVisibility(View.VISIBLE);
                }
                tabLayout.addOnTabSelectedListener(onTabSelectedListener);
                items.add(groupModel);
                List<ConfigurationSummaryModel.CategoryModel> categoryModelList = groupModel.getCategoryModelList();
                if (CollectionUtils.isNotEmpty(categoryModelList)) {
                    for (ConfigurationSummaryModel.CategoryModel categoryModel : categoryModelList) {
                        items.add(categoryModel);
                        items.addAll(categoryModel.getCategoryItemModelList());
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetConfigurationSummaryError(int errorCode, String msg) {
        showError();
    }

    @Override
    public void onGetConfigurationSummaryNetError(String msg) {
        showNetError();
    }

    /**
     * RecyclerView平滑滚动到指定位置，使该项位于顶部
     */
    private void smoothMoveToPosition(final int position) {
        // 第一个可见位置
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        // 最后一个可见位置
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // Handles three cases: a target above the viewport, a target on screen that is scrolled to
        // the top, and a target below the viewport that is first jumped near and then retried.
        if (position < firstItem) {
            // 如果跳转位置在第一个可见Item之前，则直接使用Recyclerview的smoothScrollToPosition()平滑滚动
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 如果在最后一个可见项以内，则根据item的位置，调用smoothScrollBy来滚动到指定位置
            int movePosition = position - firstItem;
            // findViewByPosition needs an attached child, so the on-screen branch scrolls only
            // when the target maps to one of the current children.
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = layoutManager.findViewByPosition(position).getTop();
                // Scrolling by the child's top offset brings that row to the top edge.
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在最后一项可见项之后，则先直接跳到靠近目标的位置，稍后再重新平滑滚动
            layoutManager.scrollToPositionWithOffset(Math.max(lastItem, position - 10), 0);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    smoothMoveToPosition(position);
                }
            }, 20);
        }
    }
}
