/*
 * Shows one brand's new-energy series as a sectioned list. launch packs the brand id and name into
 * an Intent, and initVariables reads them back. verityVariables rejects a non-positive id.
 * initViews wires the RecyclerView and presenter, and initData asks the presenter for the brand's
 * data using the current area code. The presenter answers through one of the three
 * IBrandNewEnergyView callbacks, which build a fresh adapter or switch to an error view.
 * onLoadViewRefresh repeats the same request.
 */
package com.solvino.qichebaojia.lib.app.newenergy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.newenergy.presenter.BrandNewEnergyPresenter;
import com.solvino.qichebaojia.lib.app.newenergy.view.IBrandNewEnergyView;
import com.solvino.qichebaojia.lib.model.network.response.BrandNewEnergyRsp;

/**
 * 单个品牌新能源车型
 */
public class BrandNewEnergyActivity extends BaseActivity implements IBrandNewEnergyView {

    private static final String TAG = BrandNewEnergyActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private BrandNewEnergyPresenter brandNewEnergyPresenter;

    /**
     * Intent keys shared by launch and initVariables; both sides must use the same strings.
     */
    private static String EXTRA_BRAND_ID = "brand_id";
    private static String EXTRA_BRAND_NAME = "brand_name";
    private long brandId;
    private String brandName;

    /**
     * 启动页面
     */
    public static void launch(Context ctx, long brandId, String brandName) {
        Intent intent = new Intent(ctx, BrandNewEnergyActivity.class);
        intent.putExtra(EXTRA_BRAND_ID, brandId);
        intent.putExtra(EXTRA_BRAND_NAME, brandName);

        // A non-Activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        ctx.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__brand_new_energy;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Reads the keys written by launch from the bundle the base class hands in; a missing id
        // reads as 0 and a missing name as null.
        Bundle bundle = savedInstanceState;
        brandId = bundle.getLong(EXTRA_BRAND_ID);
        brandName = bundle.getString(EXTRA_BRAND_NAME);
    }

    @Override
    protected boolean verityVariables() {
        // Bundle.getLong yields 0 when the key is absent, so a launch without a brand id fails
        // this check.
        return this.brandId > 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The launch name is shown first; onGetBrandNewEnergy may later replace it with the
        // server's brand name.
        setTitle(brandName);

        recyclerView = (RecyclerView) findViewById(R.id.rv_brand_new_energy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The presenter needs setView before initData runs, since its results come back through
        // this view's callbacks.
        brandNewEnergyPresenter = new BrandNewEnergyPresenter();
        brandNewEnergyPresenter.setView(this);
    }

    @Override
    protected void onLoadViewRefresh() {
        showLoadView();
        initData();
    }

    @Override
    protected void initData() {
        brandNewEnergyPresenter.getBrandNewEnergy(brandId, AreaContext.getInstance().getCurrentAreaCode());
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    public String getStatName() {
        return "品牌新能源页";
    }

    @Override
    public void onGetBrandNewEnergy(BrandNewEnergyRsp brandNewEnergyRsp) {
        LogUtils.d(TAG, "onGetBrandNewEnergy");

        // Each response builds a new adapter rather than updating the old one, so a refresh fully
        // replaces the list.
        BrandNewEnergyAdapter adapter = new BrandNewEnergyAdapter(brandNewEnergyRsp.showList);
        this.recyclerView.setAdapter(adapter);

        // UI
        if (adapter.getItemCount() == 0) {
            showEmpty();
        } else {
            showContent();
        }

        // The title is only overwritten when the response carries a brand object; otherwise the
        // name from launch stays.
        if (brandNewEnergyRsp.brand != null) {
            this.brandName = brandNewEnergyRsp.brand.getName();
            setTitle(this.brandName);
        }

    }

    @Override
    public void onGetBrandNewEnergyError(int code, String msg) {
        showError();
        LogUtils.e(TAG, "onGetBrandNewEnergyError, errorCode = [" + code + "], msg = [" + msg + "]");
    }

    @Override
    public void onGetBrandNewEnergyNetError(String exceptionMsg) {
        showNetError();
        LogUtils.e(TAG, "onGetBrandNewEnergyNetError, msg = [" + exceptionMsg + "]");
    }

}
