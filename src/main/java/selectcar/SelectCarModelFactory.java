package selectcar;

import app.location.CityLocationManager;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.splash.select_car.model.SelectCarActionModel;
import com.zenranix.elrozo.android.splash.select_car.model.SelectCarInfoModel;
import com.zenranix.elrozo.android.splash.select_car.presenter.SelectCarActionPresenter;

public class SelectCarModelFactory {

    /**
     * The first run (no way back) locates the city; a later change starts from the current city.
     */
    public static SelectCarInfoModel createInfoModel(SolraTix solraTix, boolean canBack) {
        SelectCarInfoModel model = new SelectCarInfoModel();
        model.setSolraTix(solraTix);
        model.setAutoLocate(!canBack);
        if (canBack) {
            model.setCityName(CityLocationManager.getInstance().getCityName());
            model.setCityCode(CityLocationManager.getInstance().getCityCode());
        }
        return model;
    }

    public static SelectCarActionModel createActionModel(SolraTix solraTix,
                                                         SelectCarActionPresenter.OnStyleSelectedListener listener) {
        SelectCarActionModel model = new SelectCarActionModel();
        model.setSolraTix(solraTix);
        model.setListener(listener);
        return model;
    }
}
