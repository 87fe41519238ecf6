/*
 * Shows the user's saved used cars in a list and offers an edit mode where rows can be checked and
 * deleted together. Each resume asks FavoritePresenter for the list. The presenter answers through
 * the IFavoriteUsedCarView callbacks, which pick the empty or content state and refill
 * FavoriteUsedCarListAdapter. The isEditMode flag here and the adapter's own edit flag and
 * selection map are kept in step by each path that enters or leaves edit mode: the options menu
 * item, the delete button and exitEditMode. Menu title and visibility are recomputed in
 * onPrepareOptionsMenu, so a change to mode or selection calls updateMenu to trigger it.
 */
package com.solvino.qichebaojia.lib.app.favorite;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.qichetoutiao.lib.news.collect.QuestionDbVersion;
import cn.callalin.drunkremind.android.model.CarFavoriteEntity;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.favorite.presenter.FavoritePresenter;
import com.solvino.qichebaojia.lib.app.favorite.view.IFavoriteUsedCarView;
import com.solvino.qichebaojia.lib.utils.ErshoucheUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.widget.McbdProgressDialog;

import java.util.List;
import java.util.Map;
import cn.callalin.android.core.widget.StateLayout;

/**
 * 二手车收藏fragment
 */
public class FavoriteUsedCarFragment extends BaseFragment implements QuestionDbVersion.EditModeView, IFavoriteUsedCarView {

    private ListView listView;
    private TextView tvDeleteBtn;
    private FrameLayout layoutDeleteBar;
    private FavoriteUsedCarListAdapter usedCarListAdapter;
    private FavoritePresenter presenter;
    // 是否处于编辑模式
    private boolean isEditMode = false;
    /**
     * Holds the host activity when it implements the listener, and is told when edit mode is
     * entered or left. Cleared in onDetach so no callback reaches a detached activity.
     */
    private QuestionDbVersion.EditModeListener mListener;


    public static FavoriteUsedCarFragment newInstance() {
        FavoriteUsedCarFragment fragment = new FavoriteUsedCarFragment();
        fragment.setTitle("二手车");
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof QuestionDbVersion.EditModeListener) {
            mListener = (QuestionDbVersion.EditModeListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void initVariables(Bundle bundle) {
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // 设置标题
        setTitle("二手车");
        // 显示Menu
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.mcbd__favorite_fragment, container, false);

        listView = (ListView) view.findViewById(R.id.lv_favorite_list);
        listView.setOnItemClickListener(onItemClickListener);
        layoutDeleteBar = (FrameLayout) view.findViewById(R.id.layout_favorite_delete_bar);
        tvDeleteBtn = (TextView) view.findViewById(R.id.tv_favorite_delete_btn);
        // Delete only acts in edit mode. The selected entities are read before the adapter leaves
        // edit mode and are handed to the presenter. Afterwards the flag flips to false, the host
        // is told, and the delete bar is hidden.
        tvDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditMode) {
                    List<CarFavoriteEntity> entityList = usedCarListAdapter.getSelectedEntity();
                    // 退出编辑模式
                    usedCarListAdapter.setEditMode(false);
                    // 触发删除操作
                    presenter.deleteUsedCarFavoriteList(entityList);
                    isEditMode = !isEditMode;
                    if (mListener != null) {
                        mListener.onExitEditMode();
                    }
                    layoutDeleteBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                }
            }
        });

        // Created with no data; rows arrive later through updateUsedCarFavoriteList.
        usedCarListAdapter = new FavoriteUsedCarListAdapter(getContext(), null);
        listView.setAdapter(usedCarListAdapter);

        // The presenter reports back through this fragment's IFavoriteUsedCarView methods, which
        // use usedCarListAdapter, so the adapter is set up first.
        presenter = new FavoritePresenter(this);
        return view;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the fragment refreshes the list.
        presenter.getUsedCarFavoriteList();
    }

    // 初始化Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items added earlier by the activity or other fragments out of this
        // menu.
        menu.clear();
        inflater.inflate(R.menu.mcbd__menu_favorite, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    // 更新Menu展示
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The single edit item doubles as a select-all toggle. It is hidden unless the load view
        // shows content. Outside edit mode it reads 编辑; in edit mode it reads 取消全选 when every row
        // is checked (e.g. 3 of 3) and 全选 otherwise.
        MenuItem menuItem = menu.findItem(R.id.menu_favorite_edit);
        if (menuItem != null) {
            // Menu是否展示
            if (getLoadView().getState() == StateLayout.STATE_CONTENT) {
                menuItem.setVisible(true);
                if (isEditMode) {
                    // 判断是否已全选

                    if (usedCarListAdapter.getIsSelectedCount() == usedCarListAdapter.getCount()) {
                        menuItem.setTitle("取消全选");
                    } else {
                        menuItem.setTitle("全选");
                    }
                } else {
                    menuItem.setTitle("编辑");
                }
            } else {
                menuItem.setVisible(false);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    // Menu响应事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_favorite_edit) {
            // Taps within 200 ms of the last one are consumed without effect, so a double tap
            // cannot enter edit mode and select all at once.
            if (OnClickUtils.isOnClickTooFast(200L)) {
                return true;
            }

            // While already editing, the item toggles between selecting every row and clearing all
            // selections, then refreshes whether the delete button is enabled.
            if (isEditMode) {
                // 判断是否已全选
                if (usedCarListAdapter.getIsSelectedCount() == usedCarListAdapter.getCount()) {
                    usedCarListAdapter.init();
                    usedCarListAdapter.notifyDataSetChanged();
                } else {
                    usedCarListAdapter.selectAll();
                    usedCarListAdapter.notifyDataSetChanged();
                }

                updateDeleteButton(); // 更新删除按钮
            } else {
                // Entering edit mode: the adapter flag makes getItemView show the checkboxes, so
                // the list is redrawn.
                isEditMode = true;
                usedCarListAdapter.setEditMode(true);
                usedCarListAdapter.notifyDataSetChanged();
            }
            // The host is notified on both branches, including select-all toggles made while
            // already editing.
            if (mListener != null) {
                mListener.onEnterEditMode();
            }

            layoutDeleteBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            // Invalidating the menu reruns onPrepareOptionsMenu to refresh the item's title and
            // visibility.
            updateMenu(); // 更新Menu

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // 显示时更新Menu展示
    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        updateMenu();
    }

    // 隐藏时更新Menu展示
    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
        updateMenu();
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    public void showLoading() {
        // Uses the current activity from CallalinConfig rather than getActivity().
        McbdProgressDialog.showProgress(CallalinConfig.getCurrentActivity());
    }

    @Override
    public void hideLoading() {
        McbdProgressDialog.dismissProgress();
    }

    @Override
    public void netError() {
        showNetError();
    }

    @Override
    public void updateUsedCarFavoriteListFailed() {
        showNetError();
    }

    @Override
    public void updateUsedCarFavoriteList(List<CarFavoriteEntity> entityList) {
        updateMenu(); // 更新Menu
        // A null or empty list shows the empty state, which also hides the edit item. Otherwise
        // the rows are replaced and init() rebuilds the selection map, because it is keyed by row
        // position and stale keys would point at other cars.
        if (CollectionUtils.isEmpty(entityList) || usedCarListAdapter == null) {
            showEmpty();
        } else {
            showContent();
            usedCarListAdapter.replaceAll(entityList);
            usedCarListAdapter.init();
            updateDeleteButton(); // 更新删除按钮
        }
    }

    /**
     * In edit mode a tap flips that row's checked flag in the adapter's map and refreshes the
     * checkbox, delete button and menu title. Otherwise it opens the car detail page by carid. Any
     * exception is logged and the tap does nothing further.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                if (isEditMode) {
                    Map<Integer, Boolean> isSelected = usedCarListAdapter.getIsSelected();
                    isSelected.put(position, !isSelected.get(position));
                    usedCarListAdapter.notifyDataSetChanged();
                    updateDeleteButton(); // 更新删除按钮
                    updateMenu(); // 更新Menu
                } else {
                    ErshoucheUtils.openErshoucheCarDetail(usedCarListAdapter.getItem(position).carid,
                            null, null);
                }
            } catch (Exception e) {
                LogUtils.debugThrowable("Exception", e);
            }
        }
    };

    /**
     * Asks the host activity to rebuild its options menu; does nothing while detached.
     */
    public void updateMenu() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    public void updateDeleteButton() {
        // Enabled only while at least one row is checked.
        tvDeleteBtn.setEnabled(usedCarListAdapter.getIsSelectedCount() > 0);
    }

    // 退出编辑模式
    @Override
    public void exitEditMode() {
        // Only acts while editing and visible, so a hidden fragment keeps its edit state. Unlike
        // the delete path, it clears all selections before leaving edit mode.
        if (isEditMode && isFragmentVisible()) {
            usedCarListAdapter.setEditMode(false);
            usedCarListAdapter.init();
            usedCarListAdapter.notifyDataSetChanged();

            isEditMode = !isEditMode;
            if (mListener != null) {
                mListener.onExitEditMode();
            }

            layoutDeleteBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            updateMenu(); // 更新Menu
            updateDeleteButton(); // 更新删除按钮
        }
    }

    // 当前是否属于编辑模式
    @Override
    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public String getStatName() {
        return "收藏的二手车";
    }
}
