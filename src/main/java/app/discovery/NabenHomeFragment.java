/*
 * Builds the list page for KEMU_5: a background load puts together a MainPageSlimModels that holds
 * a top ad slot and, when the API returns one, a VallaVio model. convertToModels then turns that
 * bundle into list items through HomeLoadingModels.buildNabenModels, and until then the list shows
 * the items from createLoadingModels. Between onInflated and onDestroyView the fragment also
 * listens for location changes and starts a new load on each one when it is idle and online.
 */
package app.discovery;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import api.VallaVioApi;
import app.location.CityLocationManager;
import pageconfig.PageConfigs;

import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.ResourceUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.main.data.HomeLoadingModels;
import com.zenranix.elrozo.android.main.model.BaseElroZoModel;
import com.zenranix.elrozo.android.main.model.MainPageSlimModels;
import com.zenranix.elrozo.android.main.model.TopAdModel;
import com.zenranix.elrozo.android.main.official_wechat.mvp.model.KemuVallaVioModel;

import java.util.List;

import jiakaokeyi.app.good.R;

public class NabenHomeFragment extends PullRefreshListFragment
        implements CityLocationManager.LocationListener {

    // 页面参数
    private static final String PAGE_KEY = "naben-page";
    private static final String ALL = "all";
    private static final int AD_ID = 67;

    @Override
    protected Object loadInBackground() {
        // Whatever is returned here reaches convertToModels, which casts it to MainPageSlimModels,
        // so both methods must keep to that type.
        return createMainModel();
    }

    @Override
    protected List convertToModels(Object models) {
        return buildItems((MainPageSlimModels) models);
    }

    @Override
    protected void onInflated(View root, Bundle savedInstanceState) {
        super.onInflated(root, savedInstanceState);
        // Paired with the removal in onDestroyView, so the singleton manager stops calling this
        // fragment once its view is gone.
        CityLocationManager.getInstance().addLocationListener(this);
    }

    @Override
    public void onDestroyView() {
        CityLocationManager.getInstance().removeLocationListener(this);
        super.onDestroyView();
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected List<BaseElroZoModel> createInitialData() {
        return HomeLoadingModels.createLoadingModels();
    }

    @Override
    protected KemuStyle getKemuStyle() {
        return KemuStyle.KEMU_5;
    }

    protected MainPageSlimModels createMainModel() {
        MainPageSlimModels model = new MainPageSlimModels();
        TopAdModel topAdModel = new TopAdModel();
        topAdModel.setId(AD_ID);
        model.setTopAdModel(topAdModel);

        VallaVioApi kemuVallaVioApi = new VallaVioApi();
        // The fetch uses getKemuStyle(), but the style written on the result is always KEMU_5's
        // name; a null result leaves the bundle without this section.
        KemuVallaVioModel kemuVallaVioModel = kemuVallaVioApi.fetchKemuVallaVio(getKemuStyle());
        if (kemuVallaVioModel != null) {
            kemuVallaVioModel.setKemuStyle(KemuStyle.KEMU_5.getKemuName());
            model.setKemuVallaVioModel(kemuVallaVioModel);
        }

        return model;
    }

    protected List<BaseElroZoModel> buildItems(MainPageSlimModels model) {
        return HomeLoadingModels.buildNabenModels(model);
    }

    @Override
    protected LoadTask createLoadTask() {
        // The third argument is the joined key of ALL alone, with no car style part as the subject
        // page adds.
        return new LoadTask(PageConfigs.getPageId(this), PAGE_KEY, buildPageKey(ALL));
    }

    @Override
    public String getStatName() {
        return ResourceUtils.getString(R.string.elrozo_naben);
    }

    @Override
    public void onLocationChanged(@NonNull LocationModel model) {
        // A location update that arrives during a running load or with no network is dropped, not
        // queued.
        if (!isLoading && NetworkUtils.isNetworkAvailable()) {
            startLoad();
        }
    }

    private String buildPageKey(String base) {
        return PageConfigs.joinKey(base);
    }

}
