/*
 * Shows the browsing history of car models as a list in one pager tab, and reloads it on every
 * resume through a HistoryPresenter that is given this fragment as its IHistoryView. Car results
 * go to updateHistoryCarList, which shows either the empty state or the content state with the
 * adapter filled; the serial callbacks do nothing here. A clear-all menu item is visible only in
 * the content state. It asks for confirmation and then has the presenter delete all car history.
 * Tab visibility changes and each list update invalidate the menu so that visibility is worked out
 * again.
 */
package com.solvino.qichebaojia.lib.app.history;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity;
import com.solvino.qichebaojia.lib.app.history.presenter.HistoryPresenter;
import com.solvino.qichebaojia.lib.app.history.view.IHistoryView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;

import java.util.List;
import cn.callalin.android.core.widget.StateLayout;

/**
 * 浏览历史车型列表
 */
public class HistoryCarFragment extends BaseFragment implements IHistoryView {


    private ListView listView;
    private HistoryCarListAdapter carListAdapter;
    private HistoryPresenter presenter;

    /**
     * The title is set here, before any view exists, so HistoryPagerAdapter.getPageTitle can read
     * it as soon as the fragment is created.
     */
    public static HistoryCarFragment newInstance(){
        HistoryCarFragment fragment = new HistoryCarFragment();
        fragment.setTitle("车型");
        return fragment;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("车型");
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.mcbd__history_fragment,container,false);
        listView = (ListView) view.findViewById(R.id.lv_history_list);
        listView.setOnItemClickListener(onItemClickListener);
        // The adapter starts with no data; onResume attaches it to the list and
        // updateHistoryCarList fills it.
        carListAdapter = new HistoryCarListAdapter(getContext(),null);
        presenter = new HistoryPresenter(this);
        return view;
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching the adapter and reloading on every resume refreshes the list when the user
        // comes back, for example from the car detail screen that a click opens.
        listView.setAdapter(carListAdapter);
        presenter.getHistoryCarList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added earlier, such as those from a sibling history tab, so
        // the history menu items are not inflated twice.
        menu.clear();
        inflater.inflate(R.menu.mcbd__menu_history,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the menu has no such item, so the visibility update is
        // skipped rather than failing.
        MenuItem item = menu.findItem(R.id.menu_history_delete_all);
        if (item != null){
            // only offer "clear all" while the content state is shown
            item.setVisible(getLoadView().getState() == StateLayout.STATE_CONTENT);
        }
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_history_delete_all){
            // When OnClickUtils.isOnClickTooFast(200L) reports true, the tap is still consumed,
            // but no event is logged and no dialog opens.
            if (OnClickUtils.isOnClickTooFast(200L)){
                return true;
            }
            UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getActivity(),"点击清空");
            // The dialog uses CallalinConfig.getCurrentActivity() as its context and puts this
            // tab's title into the message. Only the positive button deletes; the negative one
            // just closes the dialog.
            new AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                    .setTitle("清空")
                    .setMessage("你确定要清空 " + getTitle() + " 的浏览历史吗?")
                    .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.deleteAllHistoryCarList();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    })
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // Invalidating when the tab becomes visible or hidden makes the activity rebuild the menu,
        // so the clear-all item matches the tab now shown. The null check skips this while the
        // fragment has no activity.
        if (getActivity() != null){
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
        if (getActivity() != null){
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void netError() {
        showNetError();
    }

    /**
     * This fragment only requests car history, so serial results and serial failures are not
     * handled here.
     */
    @Override
    public void updateHistorySerialListFailed() {

    }

    @Override
    public void updateHistorySerialList(List<SerialEntity> serialEntityList) {

    }

    @Override
    public void updateHistoryCarListFailed() {
        showError();
    }

    /**
     * Any exception in the click is caught and logged, so the click does nothing instead of
     * crashing. Examples are a position the adapter cannot return, a null entity, or an activity
     * that is not a UserBehaviorStatProviderA.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                CarEntity carEntity = carListAdapter.getItem(position);
                UserBehaviorStatisticsUtils.onEventClickModel((UserBehaviorStatProviderA) getActivity(),carEntity.getId());
                CarDetailActivity.launch(getActivity(),carEntity);
            } catch (Exception e){
                LogUtils.debugThrowable("Exception",e);
            }
        }
    };

    @Override
    public void updateHistoryCarList(List<CarEntity> carEntityList) {
        // A result delivered after the activity is gone or finishing is dropped without touching
        // any view.
        if (getActivity() == null || getActivity().isFinishing()){
            return;
        }

        // Rebuilding the menu here lets the clear-all item follow the empty or content state
        // chosen just below.
        getActivity().invalidateOptionsMenu();
        // A null or empty list, or a missing adapter, shows the empty state and leaves the
        // adapter's rows as they were. Otherwise the content state is shown and the new list
        // replaces all of the adapter's rows.
        if (CollectionUtils.isEmpty(carEntityList) || carListAdapter == null){
            showEmpty();
        } else {
            showContent();
            carListAdapter.replaceAll(carEntityList);
        }
    }

    @Override
    public String getStatName() {
        return "车型";
    }
}
