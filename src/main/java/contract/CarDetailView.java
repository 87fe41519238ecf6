package contract;

import cn.callalin.drunkremind.android.model.CarInfo;

public interface CarDetailView {
    void onShowCarInfoFragment(CarInfo carInfo);

    void onShowHtml5Fragment(CarInfo carInfo);

    void onGetCarInfoError(int errorCode, String msg);

    void onGetCarInfoNetError(String msg);
}
