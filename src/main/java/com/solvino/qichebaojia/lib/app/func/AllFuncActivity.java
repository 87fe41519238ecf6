/*
 * Shows the full list of app functions grouped into sections, and routes a tap on one to its
 * action URL. A FuncPresenter loads the data. Its callbacks either build a FuncGroupAdapter from
 * the response or switch the page to the error or network-error state, and the load view's refresh
 * repeats the load. A tap can also record entrance-page data: a first-level page is pushed onto
 * OrderEntrancePage1Tracker keyed by this activity's hashCode and popped in onResume. A
 * second-level page id is appended to the URL as a query parameter.
 */
package com.solvino.qichebaojia.lib.app.func;

import navigation.UrlRouter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.func.adpter.FuncGroupAdapter;
import com.solvino.qichebaojia.lib.app.func.model.FuncModelGroup;
import com.solvino.qichebaojia.lib.app.func.presenter.FuncPresenter;
import com.solvino.qichebaojia.lib.app.func.view.IFuncView;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.FuncGroup;
import com.solvino.qichebaojia.lib.model.entity.FuncItem;
import com.solvino.qichebaojia.lib.model.network.response.AllFuncRsp;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;

import java.util.List;

public class AllFuncActivity extends BaseActivity implements IFuncView {

    private RecyclerView allFuncView;
    private FuncGroupAdapter allFuncAdapter;
    private FuncPresenter funcPresenter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, AllFuncActivity.class);
        // An Application context has no activity task, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from it.
        if (context instanceof android.app.Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__func_all_func_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {



    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        allFuncView = (RecyclerView) findViewById(R.id.all_func_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        allFuncView.setLayoutManager(layoutManager);
        allFuncView.setHasFixedSize(true);
        allFuncView.setNestedScrollingEnabled(false);

        // The presenter is created here and first used in initData, so initViews must run before
        // initData.
        funcPresenter = new FuncPresenter();
        funcPresenter.setView(this);

    }

    @Override
    protected void initData() {

        setTitle("全部应用");
        showLoadView();
        funcPresenter.loadAllFunc();

    }

    @Override
    public String getStatName() {

        return "全部应用页";
    }

    @Override
    public String getPageId() {

        return "34000";
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    public void loadAllFuncSuccess(AllFuncRsp allFuncRsp) {

        // Skips all UI work once the activity is finishing, since the response can arrive after
        // the user has left.
        if (!isFinishing()) {
            showContent();
            // showContent has already run, but a null response is routed to loadAllFuncError,
            // which switches the page to the error state.
            if (allFuncRsp == null) {
                this.loadAllFuncError();

            } else {
                List<FuncGroup> iconGroupList = allFuncRsp.getIconGroupList();
                // A new adapter is built for every successful load, including reloads from
                // onLoadViewRefresh, replacing the previous one and its data.
                allFuncAdapter = new FuncGroupAdapter();
                allFuncAdapter.setOnItemClickListener(new FuncGroupAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int groupIndex, int groupPosition, FuncItem funcItem) {
                        clickItem(funcItem);
                    }
                });
                allFuncAdapter.setData(FuncModelGroup.fromFuncGroupList(iconGroupList));
                allFuncView.setAdapter(allFuncAdapter);
            }

        }
    }

    private void clickItem(FuncItem funcItem){
        // Taps that come too quickly after the previous one are ignored entirely: no entrance
        // tracking, navigation or statistics event.
        if (!OnClickUtils.isOnClickTooFast()){
            String actionUrl = funcItem.getActionUrl();
            if (StringUtils.isNotEmpty(funcItem.getEntrancePage1Point())){
                EntrancePage entrancePage1 = EntrancePage.from(EntrancePage.Type.FIRST,
                        this, null, null, funcItem.getEntrancePage1Point(),
                        funcItem.getName());
                // Keyed by hashCode so onResume can pop this same entry when the user comes back
                // to this page.
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(hashCode(),entrancePage1);
            }
            if (StringUtils.isNotEmpty(funcItem.getEntrancePage2Point())){
                EntrancePage entrancePage2 = EntrancePage.from(EntrancePage.Type.SECOND,
                        this, null, null, funcItem.getEntrancePage2Point(),
                        funcItem.getName());
                // The id is joined with '?' or '&' depending on whether the URL already has a
                // query. For example, 'a/b' becomes 'a/b?entrancePage2=ID' and 'a/b?x=1' becomes
                // 'a/b?x=1&entrancePage2=ID'; a null URL is left as null.
                if (actionUrl!=null){
                    if (actionUrl.contains("?")){
                        actionUrl = actionUrl + "&";
                    }else {
                        actionUrl = actionUrl + "?";
                    }
                    actionUrl = actionUrl+"entrancePage2="+entrancePage2.getId();
                }
            }

            UrlRouter.navigate(actionUrl);
            UserBehaviorStatisticsUtils.onEvent(this, "点击"+funcItem.getName());
        }
    }

    @Override
    public void loadAllFuncError() {

        showError();
    }

    @Override
    public void loadAllFuncNetError() {

        showNetError();
    }

    @Override
    protected void onLoadViewRefresh() {
        showLoadView();
        funcPresenter.loadAllFunc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removes the entry that clickItem pushed under this activity's hashCode once the page is
        // visible again.
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(hashCode());
    }
}
