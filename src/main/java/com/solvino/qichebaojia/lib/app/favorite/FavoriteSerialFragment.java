/*
 * Lists the user's favorited car series and lets them select and delete entries in an edit mode.
 * The isEditMode flag is the shared state. The row click listener either toggles a row's selection
 * or opens the series detail screen. The options-menu item either enters edit mode or toggles
 * select-all, and the delete-bar button hands the selection to FavoritePresenter and leaves edit
 * mode. A host context implementing CallbackA is told when edit mode is entered and left,
 * exitEditMode lets outside code end it, and the list reloads on every onResume, with results
 * arriving through the IFavoriteSerialView callbacks.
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
import cn.callalin.android.qichetoutiao.lib.news.collect.QuestionDbVersion.CallbackA;
import cn.callalin.android.qichetoutiao.lib.news.collect.QuestionDbVersion.EditModeController;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.favorite.presenter.FavoritePresenter;
import com.solvino.qichebaojia.lib.app.favorite.view.IFavoriteSerialView;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.widget.McbdProgressDialog;

import java.util.List;
import java.util.Map;
import cn.callalin.android.core.widget.StateLayout;

public class FavoriteSerialFragment extends BaseFragment implements EditModeController, IFavoriteSerialView {
    private ListView listView;
    private FrameLayout layoutDeleteBar;
    private TextView tvDeleteBtn;
    private FavoriteSerialListAdapter serialListAdapter;
    /**
     * Set only when the attached context implements CallbackA and cleared in onDetach; every use
     * checks for null.
     */
    private CallbackA mListener;
    private FavoritePresenter presenter;
    /**
     * Drives row-click behaviour, the delete bar's visibility and the edit menu item's title; it
     * becomes true only through the menu item and false through the delete button or exitEditMode.
     */
    private boolean isEditMode = false;

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                if (FavoriteSerialFragment.this.isEditMode) {
                    Map isSelected = FavoriteSerialFragment.this.serialListAdapter.getIsSelected();
                    // Flips the tapped row's selection flag, so false becomes true and true
                    // becomes false; the menu is then invalidated so its title can follow the new
                    // selection count.
                    isSelected.put(Integer.valueOf(position), Boolean.valueOf(!((Boolean) isSelected.get(Integer.valueOf(position))).booleanValue()));
                    FavoriteSerialFragment.this.serialListAdapter.notifyDataSetChanged();
                    FavoriteSerialFragment.this.updateDeleteButton();
                    FavoriteSerialFragment.this.updateMenu();
                } else {
                    SerialEntity serialEntity = FavoriteSerialFragment.this.serialListAdapter.getItem(position);
                    UserBehaviorStatisticsUtils.onEventClickSeries((UserBehaviorStatProviderA) FavoriteSerialFragment.this.getActivity(), serialEntity.getId());
                    SerialDetailActivity.launch(FavoriteSerialFragment.this.getActivity(), serialEntity, 0);
                }
            } catch (Exception e) {
                // Any exception in either branch, such as a failed cast of the activity to
                // UserBehaviorStatProviderA, is logged and the click has no further effect.
                LogUtils.debugThrowable("Exception", e);
            }

        }
    };

    public FavoriteSerialFragment() {
    }

    public static FavoriteSerialFragment newInstance() {
        FavoriteSerialFragment fragment = new FavoriteSerialFragment();
        fragment.setTitle("车系");
        return fragment;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CallbackA) {
            this.mListener = (CallbackA) context;
        }

    }

    public void onDetach() {
        super.onDetach();
        this.mListener = null;
    }

    public void initVariables(Bundle bundle) {
    }

    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setTitle("车系");
        this.setHasOptionsMenu(true);
        View containerView = inflater.inflate(R.layout.mcbd__favorite_fragment, container, false);
        this.listView = (ListView) containerView.findViewById(R.id.lv_favorite_list);
        this.listView.setOnItemClickListener(this.onItemClickListener);
        this.layoutDeleteBar = (FrameLayout) containerView.findViewById(R.id.layout_favorite_delete_bar);
        this.tvDeleteBtn = (TextView) containerView.findViewById(R.id.tv_favorite_delete_btn);
        this.tvDeleteBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (FavoriteSerialFragment.this.isEditMode) {
                    // The selection is read before setEditMode(false) and then handed to the
                    // presenter, which performs the deletion.
                    List serialEntityList = FavoriteSerialFragment.this.serialListAdapter.getSelectedEntity();
                    FavoriteSerialFragment.this.serialListAdapter.setEditMode(false);
                    FavoriteSerialFragment.this.presenter.deleteFavoriteSerialList(serialEntityList);
                    // This runs only inside the isEditMode branch, so it always sets the flag to
                    // false and the bar below is hidden.
                    FavoriteSerialFragment.this.isEditMode = !FavoriteSerialFragment.this.isEditMode;
                    if (FavoriteSerialFragment.this.mListener != null) {
                        FavoriteSerialFragment.this.mListener.onExitEditMode();
                    }

                    FavoriteSerialFragment.this.layoutDeleteBar.setVisibility(!FavoriteSerialFragment.this.isEditMode ? FrameLayout.GONE : FrameLayout.VISIBLE);
                }

            }
        });
        // The adapter starts with no data; rows arrive from updateFavoriteSerialList once the
        // presenter has loaded them.
        this.serialListAdapter = new FavoriteSerialListAdapter(this.getContext(), null);
        this.listView.setAdapter(this.serialListAdapter);
        this.presenter = new FavoritePresenter(this);
        return containerView;
    }

    /**
     * Left empty because loading happens in onResume, which fetches the list each time the
     * fragment resumes.
     */
    protected void initData() {
    }

    public void onResume() {
        super.onResume();
        this.presenter.getFavoriteSerialList();
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items already in the menu, so each invalidate re-inflates only
        // this fragment's menu without duplicating it.
        menu.clear();
        inflater.inflate(R.menu.mcbd__menu_favorite, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem editItem = menu.findItem(R.id.menu_favorite_edit);
        if (editItem != null) {
            // The edit item appears only in load-view state STATE_CONTENT. In any other state it is hidden,
            // and edit mode cannot be entered from the menu.
            if (this.getLoadView().getState() == StateLayout.STATE_CONTENT) {
                editItem.setVisible(true);
                if (this.isEditMode) {
                    // With 3 rows, 3 selected gives the title whose tap calls init(), while 2
                    // selected gives the title whose tap calls selectAll(), matching the branches
                    // in onOptionsItemSelected.
                    if (this.serialListAdapter.getIsSelectedCount() == this.serialListAdapter.getCount()) {
                        editItem.setTitle("取消全选");
                    } else {
                        editItem.setTitle("全选");
                    }
                } else {
                    editItem.setTitle("编辑");
                }
            } else {
                editItem.setVisible(false);
            }
        }

        super.onPrepareOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsume = false;
        if (item.getItemId() == R.id.menu_favorite_edit) {
            // When OnClickUtils.isOnClickTooFast(200L) reports a too-fast click, the item is
            // consumed and nothing changes.
            if (OnClickUtils.isOnClickTooFast(200L)) {
                isConsume = true;
            } else {
                if (this.isEditMode) {
                    // In edit mode the item toggles selection: with every row selected init() is
                    // called, the same call made after each reload and in exitEditMode; otherwise
                    // selectAll() selects every row.
                    if (this.serialListAdapter.getIsSelectedCount() == this.serialListAdapter.getCount()) {
                        this.serialListAdapter.init();
                        this.serialListAdapter.notifyDataSetChanged();
                    } else {
                        this.serialListAdapter.selectAll();
                        this.serialListAdapter.notifyDataSetChanged();
                    }

                    this.updateDeleteButton();
                } else {
                    this.isEditMode = true;
                    this.serialListAdapter.setEditMode(true);
                    this.serialListAdapter.notifyDataSetChanged();
                }

                // onEnterEditMode is sent on both branches, including select-all toggles while
                // already in edit mode.
                if (this.mListener != null) {
                    this.mListener.onEnterEditMode();
                }

                this.layoutDeleteBar.setVisibility(this.isEditMode ? FrameLayout.VISIBLE : FrameLayout.GONE);
                this.updateMenu();
                isConsume = true;
            }
        } else {
            isConsume = super.onOptionsItemSelected(item);
        }

        return isConsume;
    }

    /**
     * Visibility changes invalidate the menu so the edit item is prepared again for whichever page
     * is now shown.
     */
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        this.updateMenu();
    }

    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
        this.updateMenu();
    }

    protected boolean shouldShowLoadView() {
        return true;
    }

    public void showLoading() {
        McbdProgressDialog.showProgress(CallalinConfig.getCurrentActivity());
    }

    public void hideLoading() {
        McbdProgressDialog.dismissProgress();
    }

    public void netError() {
        this.showNetError();
    }

    public void updateFavoriteSerialListFailed() {
        this.showError();
    }

    public void updateFavoriteSerialList(List<SerialEntity> serialEntityList) {
        this.updateMenu();
        // A null or empty list, or a call made before initViews created the adapter, shows the
        // empty state instead of content.
        if (!CollectionUtils.isEmpty(serialEntityList) && this.serialListAdapter != null) {
            this.showContent();
            this.serialListAdapter.replaceAll(serialEntityList);
            // init() follows replaceAll so the selection state matches the new rows before
            // updateDeleteButton reads its count.
            this.serialListAdapter.init();
            this.updateDeleteButton();
        } else {
            this.showEmpty();
        }

    }

    public void updateMenu() {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // invalidateOptionsMenu makes the activity run onPrepareOptionsMenu again, which is
            // how menu titles and visibility refresh; the null check skips this while detached.
            activity.invalidateOptionsMenu();
        }

    }

    public void updateDeleteButton() {
        // The button is enabled only while at least one row is selected.
        this.tvDeleteBtn.setEnabled(this.serialListAdapter.getIsSelectedCount() > 0);
    }

    public void exitEditMode() {
        // Nothing happens unless edit mode is on and this page is visible, so a call while another
        // page is in front leaves this page's edit mode as it is.
        if (this.isEditMode && this.isFragmentVisible()) {
            this.serialListAdapter.setEditMode(false);
            this.serialListAdapter.init();
            this.serialListAdapter.notifyDataSetChanged();
            // The guard ensures the flag was true, so this sets it to false and the bar is hidden
            // next.
            this.isEditMode = !this.isEditMode;
            if (this.mListener != null) {
                this.mListener.onExitEditMode();
            }

            this.layoutDeleteBar.setVisibility(!this.isEditMode ? FrameLayout.GONE : FrameLayout.VISIBLE);
            this.updateMenu();
            this.updateDeleteButton();
        }

    }

    public boolean isEditMode() {
        return this.isEditMode;
    }

    public String getStatName() {
        return "收藏的车系";
    }
}
