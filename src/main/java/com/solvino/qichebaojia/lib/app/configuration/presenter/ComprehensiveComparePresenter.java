/*
 * Keeps a comparison of several cars. The ids in carIdList are joined into one request, and the
 * response's car list and comparison entries are pushed to the view. addCar, pinCar and removeCar
 * edit carIdList under lockObject, and the first two can request again at once. removeCar instead
 * trims the lists kept from the last response by position and redraws them on the UI thread.
 * currentCarList and comprehensiveCompareList hold that last response, with an extra entry of id
 * -111 appended to the car list, and exist and removeCar read them.
 */
package com.solvino.qichebaojia.lib.app.configuration.presenter;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.configuration.view.IComprehensiveCompareView;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.CalculatorConfigRequester;
import com.solvino.qichebaojia.lib.model.network.request.CarComprehensiveCompareRequester;
import com.solvino.qichebaojia.lib.model.network.response.CarComprehensiveCompareRsp;
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComprehensiveComparePresenter extends BasePresenter<IComprehensiveCompareView> {
    /**
     * Zero-length array used only as the monitor that guards edits to carIdList.
     */
    private final Object[] lockObject = new Object[0];
    /**
     * Ids as strings, joined with commas for each request; the list passed in is edited in place,
     * so it must support add, set and remove.
     */
    private final List<String> carIdList;
    private List<CarEntity> currentCarList = new ArrayList<>();
    private List<CarComprehensiveCompareEntity> comprehensiveCompareList = new ArrayList<>();

    public ComprehensiveComparePresenter(IComprehensiveCompareView iComprehensiveCompareView, List<String> carIdList) {
        setView(iComprehensiveCompareView);
        this.carIdList = carIdList;
    }

    public void getCalculatorConfigData() {
        new CalculatorConfigRequester().request(new SimpleMcbdRequestCallback<CalculateConfigEntity>() {
            @Override
            public void onApiSuccess(CalculateConfigEntity rsp) {
                getView().onGetCalculatorConfigData(rsp);
            }
        });
    }

    /**
     * 获取综合对比列表
     */
    public void getComprehensiveCompare() {
        // A null or empty id list reports failure without any network call.
        if (CollectionUtils.isEmpty(carIdList)) {
            getView().onRequestFailed();
            return;
        }
        String carIntroduceIds = TextUtils.join(",", carIdList);
        new CarComprehensiveCompareRequester(carIntroduceIds, AreaContext.getInstance().getCurrentAreaCode())
                .request(new McbdRequestCallback<CarComprehensiveCompareRsp>() {
                    @Override
                    public void onNetError(String message) {
                        getView().onNetError();
                    }

                    @Override
                    public void onFailLoaded(int errorCode, String message) {
                        getView().onRequestFailed();
                    }

                    @Override
                    public void onApiSuccess(CarComprehensiveCompareRsp rsp) {
                        // The response's own list is kept and edited in place; if it is null, no
                        // -111 entry is added and null is passed to the view.
                        currentCarList = rsp.getCarList();
                        CarEntity newCarEntity = new CarEntity();
                        newCarEntity.setId(-111);
                        if (currentCarList != null) {
                            currentCarList.add(newCarEntity);
                        }

                        getView().updateCarList(currentCarList);
                        comprehensiveCompareList = rsp.getCompareList();
                        getView().updateComprehensiveCompareList(getComprehensiveCompareModel(comprehensiveCompareList));
                    }
                });
    }

    /**
     * 获取适配后的数据
     *
     * @param list 数据源
     */
    private List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> getComprehensiveCompareModel(List<CarComprehensiveCompareEntity> list) {
        // Pairs each entry with the one after it and the last with null: for A, B, C the result is
        // (A,B), (B,C), (C,null). An empty or null source yields an immutable empty list.
        int size = CollectionUtils.size(list);
        List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> pairList;
        if (size == 0) {
            pairList = Collections.emptyList();
        } else {
            pairList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                if (i < size - 1) {
                    pairList.add(Pair.create(list.get(i), list.get(i + 1)));
                } else {
                    pairList.add(Pair.create(list.get(i), null));
                }
            }
        }

        return pairList;
    }

    /**
     * 是否存在于对比列表
     */
    public boolean exist(CarEntity carEntity) {
        // Uses List.contains, so matching depends on CarEntity.equals; gives false before the
        // first response or when the response had no car list.
        return currentCarList != null ? currentCarList.contains(carEntity) : false;
    }

    /**
     * 添加车型
     */
    public void addCar(CarEntity carEntity, boolean refresh) {
        // Null cars, ids of zero or less, and a null id list are ignored; otherwise the id is
        // appended at the end.
        if (carEntity == null
                || carEntity.getId() <= 0
                || carIdList == null) {
            return;
        }
        synchronized (lockObject) {
            carIdList.add(String.valueOf(carEntity.getId()));
            if (refresh) {
                getComprehensiveCompare();
            }
        }
    }

    /**
     * Pin车型
     */
    public void pinCar(CarEntity carEntity, boolean refresh, int position) {
        if (carEntity == null
                || carEntity.getId() <= 0
                || carIdList == null) {
            return;
        }
        synchronized (lockObject){
            // Moves entries 0 to position-1 one slot right, overwriting the entry at position,
            // then puts the new id at 0: for ids 1,2,3, position 2 and car 9, the list becomes
            // 9,1,2. position must be below the list size.
            for (; position > 0; position--) {
                carIdList.set(position,carIdList.get(position-1));
            }
            carIdList.set(0,String.valueOf(carEntity.getId()));
            if (refresh) {
                getComprehensiveCompare();
            }
        }
    }

    /**
     * 删除车型
     *
     * @return 是否删除成功
     */
    public boolean removeCar(CarEntity carEntity, int position, boolean refresh) {
        if (carEntity == null
                || position < 0) {
            return false;
        }
        // At least one real car must stay: a single entry, or two entries whose second is the -111
        // one, blocks removal with a toast and returns false.
        if (CollectionUtils.size(currentCarList) == 1
                || (CollectionUtils.size(currentCarList) == 2 && currentCarList.get(1).getId() == -111)) {
            UiThreadUtils.toast("最少保留一款车型");
            return false;
        }
        synchronized (lockObject) {
            String carIdStr = String.valueOf(carEntity.getId());
            if (carIdList != null) {
                // Removes the first matching id string; an id that is not present still ends in a
                // true result.
                if (carIdList.contains(carIdStr)) {
                    carIdList.remove(carIdStr);
                }
            }
            if (refresh) {
                // Without refresh only carIdList changes; with it, both kept lists lose the entry
                // at the same index and no new request is made.
                if (currentCarList != null
                        && position >= 0
                        && position < currentCarList.size()) {
                    currentCarList.remove(position);
                }
                if (comprehensiveCompareList != null
                        && position >= 0
                        && position < comprehensiveCompareList.size()) {
                    comprehensiveCompareList.remove(position);
                }
                // The redraw is posted to the UI thread, where the pairs are rebuilt from the
                // trimmed comparison list.
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().removeCar(currentCarList, position);
                        getView().updateComprehensiveCompareList(getComprehensiveCompareModel(comprehensiveCompareList));
                    }
                });

            }
            return true;
        }
    }
}
