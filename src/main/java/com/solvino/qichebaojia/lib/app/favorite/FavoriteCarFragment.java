/*
 * Lists favorited car models with a multi-select delete mode. FavoritePresenter reloads the list
 * on every onResume and answers through the IFavoriteCarView callbacks, which switch the load view
 * between loading, error, empty and content states. A single options-menu item cycles between
 * edit, select-all and deselect-all, and the delete bar is visible only while editing. Each entry
 * into or exit from edit mode is reported to the host through CollectEdit.Listener so it can hide
 * or restore its tabs. Row selection lives in the adapter's map from position to boolean.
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
import cn.callalin.android.qichetoutiao.lib.news.collect.CollectEdit;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity;
import com.solvino.qichebaojia.lib.app.favorite.presenter.FavoritePresenter;
import com.solvino.qichebaojia.lib.app.favorite.view.IFavoriteCarView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.widget.McbdProgressDialog;

import java.util.List;
import java.util.Map;
import cn.callalin.android.core.widget.StateLayout;

/**
 * 功能描述：收藏 车型 碎片
 */
public class FavoriteCarFragment extends BaseFragment implements CollectEdit.Editable, IFavoriteCarView {

    private ListView listView;
    private FrameLayout layoutDeleteBar;
    private TextView tvDeleteBtn;

    private FavoriteCarListAdapter carListAdapter;
    private FavoritePresenter presenter;
    /**
     * Mirrors the adapter's edit flag; every path that flips it also calls setEditMode on the
     * adapter, except the toggles that only change the selection.
     */
    private boolean isEditMode = false;

    /**
     * Set only when the host activity implements CollectEdit.Listener; it stays null otherwise and
     * is cleared on detach, hence the null checks before each call.
     */
    private CollectEdit.Listener mListener;

    public static FavoriteCarFragment newInstance() {
        FavoriteCarFragment fragment = new FavoriteCarFragment();
        fragment.setTitle("车型");
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CollectEdit.Listener) {
            mListener = (CollectEdit.Listener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void initVariables(Bundle arguments) {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("车型");
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.mcbd__favorite_fragment, container, false);

        listView = (ListView) view.findViewById(R.id.lv_favorite_list);
        listView.setOnItemClickListener(onItemClickListener);

        layoutDeleteBar = (FrameLayout) view.findViewById(R.id.layout_favorite_delete_bar);
        tvDeleteBtn = (TextView) view.findViewById(R.id.tv_favorite_delete_btn);
        tvDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the selected rows through the presenter, then leaves edit mode and hides
                // the delete bar; the flip here always goes from true to false.
                if (isEditMode) {
                    List<CarEntity> selectedEntityList = carListAdapter.getSelectedEntity();

                    carListAdapter.setEditMode(false);
                    presenter.deleteFavoriteCarList(selectedEntityList);

                    isEditMode = !isEditMode;
                    if (mListener != null) {
                        mListener.onExitEditMode();
                    }
                    layoutDeleteBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                }
            }
        });

        // Starts with no data; rows arrive later through updateFavoriteCarList.
        carListAdapter = new FavoriteCarListAdapter(getContext(), null);
        listView.setAdapter(carListAdapter);
        presenter = new FavoritePresenter(this);
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so favorites changed on other screens appear when the user
        // returns.
        presenter.getFavoriteCarList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu before inflating so repeated calls do not duplicate the edit item.
        menu.clear();
        inflater.inflate(R.menu.mcbd__menu_favorite, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuEdit = menu.findItem(R.id.menu_favorite_edit);
        if (menuEdit != null) {
            // The edit item appears only while list content is shown, so the loading, empty and
            // error states hide it.
            if (getLoadView().getState() == StateLayout.STATE_CONTENT) {
                menuEdit.setVisible(true);
                if (isEditMode) {
                    // When all rows are selected the title offers deselect-all; for example, 3 of
                    // 3 selected shows 取消全选, while 2 of 3 shows 全选.
                    if (carListAdapter.getIsSelectedCount() == carListAdapter.getCount()) {
                        menuEdit.setTitle("取消全选");
                    } else {
                        menuEdit.setTitle("全选");
                    }
                } else {
                    menuEdit.setTitle("编辑");
                }
            } else {
                menuEdit.setVisible(false);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_favorite_edit) {
            // A tap within 200 ms of the previous one is swallowed but still reported as handled.
            if (OnClickUtils.isOnClickTooFast(200L)) {
                return true;
            }

            if (isEditMode) {
                // While editing, the item toggles the selection: with every row selected, init
                // resets it; otherwise selectAll marks every row.
                if (carListAdapter.getIsSelectedCount() == carListAdapter.getCount()) {
                    carListAdapter.init();
                    carListAdapter.notifyDataSetChanged();
                } else {
                    carListAdapter.selectAll();
                    carListAdapter.notifyDataSetChanged();
                }
                updateDeleteButton();
            } else {
                isEditMode = true;
                carListAdapter.setEditMode(true);
                carListAdapter.notifyDataSetChanged();
            }
            // The host is told about edit mode on every press, including the select-all toggles
            // made while already editing.
            if (mListener != null) {
                mListener.onEnterEditMode();
            }
            layoutDeleteBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            updateMenu();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // Rebuilds the menu on each visibility change so the shared item reflects the page now
        // shown.
        updateMenu();
    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
        updateMenu();
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                if (isEditMode) {
                    Map<Integer, Boolean> isSelected = carListAdapter.getIsSelected();
                    // Flips the tapped row's flag; a position missing from the map would throw on
                    // unboxing, which the catch below logs.
                    isSelected.put(position, !isSelected.get(position));
                    carListAdapter.notifyDataSetChanged();
                    updateDeleteButton();
                    updateMenu();
                } else {
                    CarEntity carEntity = carListAdapter.getItem(position);
                    // Casts the host activity to UserBehaviorStatProviderA; if the cast fails, the
                    // catch logs it and no detail page opens.
                    UserBehaviorStatisticsUtils.onEventClickModel((UserBehaviorStatProviderA) getActivity(), carEntity.getId());
                    CarDetailActivity.launch(getActivity(), carEntity);
                }
            } catch (Exception e) {
                LogUtils.debugThrowable("Exception", e);
            }
        }
    };


    @Override
    public void showLoading() {
        // Shows the progress dialog on the globally tracked current activity rather than this
        // fragment's own.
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
    public void updateFavoriteCarListFailed() {
        showError();
    }

    @Override
    public void updateFavoriteCarList(List<CarEntity> carEntityList) {
        updateMenu();
        // A null list, an empty list or a missing adapter all show the empty state.
        if (CollectionUtils.isEmpty(carEntityList) || carListAdapter == null) {
            showEmpty();
        } else {
            showContent();
            carListAdapter.replaceAll(carEntityList);
            // Resets the selection after replacing the rows so that flags from the old list do not
            // carry over by position.
            carListAdapter.init();
            updateDeleteButton();
        }
    }

    public void updateMenu() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    public void updateDeleteButton() {
        // The delete button is enabled only while at least one row is selected.
        tvDeleteBtn.setEnabled(carListAdapter.getIsSelectedCount() > 0);
    }

    @Override
    public void exitEditMode() {
        // Does nothing unless this fragment is both editing and visible; otherwise it restores
        // normal mode, clears the selection and re-enables the host's tabs.
        if (isEditMode && isFragmentVisible()) {
            carListAdapter.setEditMode(false);
            carListAdapter.init();
            carListAdapter.notifyDataSetChanged();
            isEditMode = !isEditMode;
            if (mListener != null) {
                mListener.onExitEditMode();
            }
            layoutDeleteBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            updateMenu();
            updateDeleteButton();
        }
    }

    @Override
    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public String getStatName() {
        return "收藏的车型";
    }
}
