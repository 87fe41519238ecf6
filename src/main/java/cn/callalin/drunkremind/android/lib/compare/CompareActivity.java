/*
 * Shows the cars chosen for comparison, plus recommended cars, in one RecyclerView, and lets the
 * user pick cars to compare or delete. The presenter's getData answers through onGetData, which
 * fills both binders and rebuilds items. refreshItems then passes the listed ids to
 * loadCompareCars, whose answer arrives in onGetCarList and goes to both binders. Selection state
 * lives in the two binders and is read by updateState for the action button and menu. From
 * initViews until onDestroy, the activity observes CarCompareManager and reloads whenever it
 * notifies.
 */
package cn.callalin.drunkremind.android.lib.compare;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.drunkremind.android.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import cn.callalin.drunkremind.android.lib.compare.persenter.ComparePresenter;
import cn.callalin.drunkremind.android.lib.model.entity.CompareRecommendationEntity;
import com.solvino.qichebaojia.lib.widget.toolbar.CustomToolBar;
import cn.callalin.drunkremind.android.model.CarCompareEntity;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import buycarview.CompareView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import statistics.EventStatistics;

/**
 * 车辆对比
 */
public class CompareActivity extends BaseActivity implements View.OnClickListener,
        Observer, CompareView {

    /**
     * Ids for the single options-menu entry: MENU_EDIT enters edit mode, and MENU_ALL toggles
     * select-all while editing.
     */
    private static final int MENU_EDIT = 2;
    private static final int MENU_ALL = 3;

    /**
     * The adapter was built on this same Items instance, so refreshItems changes it in place and
     * notifyDataSetChanged must follow.
     */
    private Items items = new Items();
    private MultiTypeAdapter adapter = new MultiTypeAdapter(items);
    private RecyclerView recyclerView;
    private TextView actionButton;

    private CompareListAdapter carBinder;
    private CompareRecommendAdapter recommendBinder;

    private ComparePresenter presenter;

    @Override
    protected int initContentView() {
        return R.layout.optimus__compare_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
    }

    @Override
    protected void initViews(Bundle bundle) {
        presenter = new ComparePresenter();
        presenter.attachView(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_compare);
        actionButton = (TextView) findViewById(R.id.tv_compare_action);

        carBinder = new CompareListAdapter();
        adapter.register(CarCompareEntity.class, carBinder);

        recommendBinder = new CompareRecommendAdapter();
        adapter.register(CompareRecommendationEntity.class, recommendBinder);

        adapter.register(EmptyItem.class, new EmptyItemViewBinder());
        adapter.register(CompareHeaderItem.class, new CompareHeaderAdapter());

        // Both binders share one callback, so the limit counts selections across the compare list
        // and the recommendations together.
        CompareSelectionCallback cb = new CompareSelectionCallback() {
            @Override
            public boolean isSelectLimitReached() {
                // Outside edit mode, at most 20 cars can be picked in total. With 19 selected, a
                // tap passes (19 < 20) and makes 20; the next tap finds 20 >= 20, shows the toast
                // and is refused. Edit mode has no cap.
                if (!carBinder.isInEditMode()
                        && carBinder.getSelectedCount() + recommendBinder.getSelectedCount() >= 20) {
                    ToastUtils2.showToast("\u6700\u591a\u53ea\u80fd\u5bf9\u6bd420\u8f86\u8f66");
                    return true;
                }

                // updateState is posted rather than run now, so it runs on the UI thread after
                // this callback returns and the selection change has been applied.
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        updateState();
                    }
                });
                return false;
            }

            @Override
            public boolean isDeselectLocked() {
                // Deselection is never blocked; it only schedules the same refresh of button and
                // menu.
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        updateState();
                    }
                });
                return false;
            }
        };

        carBinder.setSelectionCallback(cb);
        recommendBinder.setSelectionCallback(cb);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        actionButton.setOnClickListener(this);

        // Registered here and removed in onDestroy. Any change the manager notifies reloads the
        // data through update.
        CarCompareManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CarCompareManager.getInstance().deleteObserver(this);
    }


    @Override
    protected void initData() {
        presenter.getData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on each invalidation, which updateState triggers after every
        // selection change, and exactly one entry is added.
        menu.clear();

        // Outside edit mode the entry is MENU_EDIT. In edit mode it is MENU_ALL, labeled by
        // whether every compare car is selected.
        if (adapter == null || carBinder == null || !carBinder.isInEditMode()) {
            menu.add(Menu.NONE, MENU_EDIT, 0, "\u7f16\u8f91");
        } else if (carBinder.isAllSelected()) {
            menu.add(Menu.NONE, MENU_ALL, 0, "\u53d6\u6d88\u5168\u9009");
        } else {
            menu.add(Menu.NONE, MENU_ALL, 0, "\u5168\u9009");
        }
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (item.isEnabled()) {
            switch (item.getItemId()) {
                case MENU_EDIT:
                    // Edit mode is entered only when the compare list has cars to edit.
                    if (adapter != null && carBinder != null && !carBinder.isEmpty()) {
                        EventStatistics.onEvent(this, "ershouche-6", "\u70b9\u51fb \u5bf9\u6bd4\u5217\u8868-\u7f16\u8f91");
                        enterEditMode();
                    }
                    break;
                case MENU_ALL:
                    if (adapter != null && carBinder != null) {
                        if (carBinder.isAllSelected()) {
                            carBinder.clearSelection();
                        } else {
                            carBinder.selectAll();
                        }

                        // Select-all changes the counts, so the button and menu are refreshed and
                        // every row is redrawn to show its check state.
                        updateState();
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    ret = super.onOptionsItemSelected(item);
                    break;
            }
        }
        return ret;
    }


    private void enterEditMode() {
        carBinder.setEditMode(true);

        // Passing null hides the header and recommendations while editing. Passing false avoids a
        // new car lookup for rows that are already loaded.
        refreshItems(carBinder.getCompareList(), null, false);
        adapter.notifyDataSetChanged();

        // The cancel entry is set only on a CustomToolBar. With any toolbar, Back still leaves
        // edit mode through onBackPressed.
        if (toolbar instanceof CustomToolBar) {
            ((CustomToolBar) toolbar).setLeftMenu("\u53d6\u6d88", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitEditMode();
                }
            });
        }

        updateState();
    }

    private void exitEditMode() {
        carBinder.setEditMode(false);
        // Restores the recommendations the binder still holds, again without a new car lookup.
        refreshItems(carBinder.getCompareList(), recommendBinder.getRecommendList(), false);
        adapter.notifyDataSetChanged();

        if (toolbar instanceof CustomToolBar) {
            ((CustomToolBar) toolbar).setLeftMenu(null, null);
            ((CustomToolBar) toolbar).setNavigationVisible(true);
        }

        updateState();
    }

    private void updateState() {
        // In edit mode the button deletes and needs at least one selection. In normal mode it
        // opens the full comparison and needs two picks across both lists, the same minimum
        // ComprehensiveCompareActivity.launch accepts.
        if (carBinder.isInEditMode()) {
            actionButton.setText("\u5220\u9664");
            actionButton.setEnabled(carBinder.getSelectedCount() >= 1);
        } else {
            actionButton.setText("\u7efc\u5408\u5bf9\u6bd4");
            actionButton.setEnabled(carBinder.getSelectedCount() + recommendBinder.getSelectedCount() >= 2);
        }

        // 触发 onPrepareOptionsMenu
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first; only a second Back closes the screen.
        if (carBinder != null && carBinder.isInEditMode()) {
            exitEditMode();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public String getStatName() {
        return "\u8f66\u8f86\u5bf9\u6bd4";
    }

    @Override
    public void onGetData(List<CarCompareEntity> compareList, List<CompareRecommendationEntity> recommendList) {
        carBinder.setCompareList(compareList);
        recommendBinder.setRecommendList(recommendList);

        refreshItems(compareList, recommendList, true);
        adapter.notifyDataSetChanged();

        // If a reload emptied the compare list during editing, nothing is left to edit, so edit
        // mode is left.
        if (carBinder.isInEditMode() && CollectionUtils.isEmpty(compareList)) {
            exitEditMode();
        }
    }

    @Override
    public void onGetCarList(List<CarInfo> carList) {
        carBinder.setCarList(carList);
        recommendBinder.setCarList(carList);

        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds rows in order: the compare entries, or a single EmptyItem when there are none.
     * Then, outside edit mode and only if recommendations exist, it adds a header and the
     * recommendations. With loadRecommend true, it also collects ids of compare cars and of
     * recommendations that carry carInfo, and requests them in one comma-joined call. For example,
     * compare ids a and b plus a recommendation for c give "a,b,c".
     */
    private void refreshItems(List<CarCompareEntity> compareList,
                              List<CompareRecommendationEntity> recommendList,
                              boolean loadRecommend) {
        items.clear();
        List<String> carIdList = new LinkedList<>();

        if (CollectionUtils.isNotEmpty(compareList)) {
            if (loadRecommend) {
                for (CarCompareEntity item : compareList) {
                    carIdList.add(item.getCarId());
                }
            }
            items.addAll(compareList);
        } else {
            items.add(new EmptyItem());
        }

        if (!carBinder.isInEditMode() && CollectionUtils.isNotEmpty(recommendList)) {
            items.add(new CompareHeaderItem());
            items.addAll(recommendList);

            if (loadRecommend) {
                for (CompareRecommendationEntity item : recommendList) {
                    if (item.carInfo != null) {
                        carIdList.add(item.carInfo.getId());
                    }
                }
            }
        }

        // Skipped once the activity is finishing, and when no id was collected.
        if (loadRecommend && !isFinished() && CollectionUtils.isNotEmpty(carIdList)) {
            presenter.loadCompareCars(TextUtils.join(",", carIdList));
        }
    }

    @Override
    public void onClick(View view) {
        // In edit mode the button deletes the selected compare cars; otherwise it opens the full
        // comparison.
        if (carBinder.isInEditMode()) {
            EventStatistics.onEvent(this, "ershouche-6", "\u70b9\u51fb \u5bf9\u6bd4\u5217\u8868-\u5220\u9664");
            carBinder.deleteSelected();
            updateState();
        } else {
            EventStatistics.onEvent(this, "ershouche-6", "\u70b9\u51fb \u5bf9\u6bd4\u5217\u8868-\u7efc\u5408\u5bf9\u6bd4");
            List<String> carIdList = carBinder.getSelectedIds();
            List<String> recommendIdList = recommendBinder.getSelectedIds();

            // Compare-list ids come first, then recommended ids. launch does nothing if fewer than
            // two are selected.
            List<String> idList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(carIdList)) {
                idList.addAll(carIdList);
            }
            if (CollectionUtils.isNotEmpty(recommendIdList)) {
                idList.addAll(recommendIdList);
            }

            ComprehensiveCompareActivity.launch(this, idList);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Called by CarCompareManager on any change; the whole list is reloaded rather than
        // patched.
        initData();
    }
}
