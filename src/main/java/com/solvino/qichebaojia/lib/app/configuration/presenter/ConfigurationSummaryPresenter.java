/*
 * Fetches a configuration summary for one serial id and reshapes the response into a
 * ConfigurationSummaryModel for the view. getConfigurationSummary issues the request and routes
 * each callback outcome to a matching view method. On success, getModel indexes the cars by id,
 * fillChartModel builds the price and score chart, and fillGroupModel walks groups, categories and
 * value items, turning each item's car id list into car models through that index. No state is
 * kept between requests.
 */
package com.solvino.qichebaojia.lib.app.configuration.presenter;

import android.support.v4.util.LongSparseArray;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.configuration.ConfigurationSummaryModel;
import com.solvino.qichebaojia.lib.app.configuration.view.IConfigurationSummaryView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ConfigurationSummaryRequester;
import com.solvino.qichebaojia.lib.model.network.response.ConfigurationSummaryRsp;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationSummaryPresenter extends BasePresenter<IConfigurationSummaryView> {

    /**
     * Net errors pass only the message to the view, and API failures pass both code and message.
     * Success hands over the built model, which can be null.
     */
    public void getConfigurationSummary(long serialId) {
        new ConfigurationSummaryRequester(serialId)
                .request(new McbdRequestCallback<ConfigurationSummaryRsp>() {
                    @Override
                    public void onNetError(String message) {
                        getView().onGetConfigurationSummaryNetError(message);
                    }

                    @Override
                    public void onFailLoaded(int errorCode, String errorMsg) {
                        getView().onGetConfigurationSummaryError(errorCode, errorMsg);
                    }

                    @Override
                    public void onApiSuccess(ConfigurationSummaryRsp rsp) {
                        getView().onGetConfigurationSummary(getModel(rsp));
                    }
                });
    }

    /**
     * Returns null when the response is null or when either its car list or its group list is
     * empty, so the view must handle a null model on success. The car index is built once here and
     * passed down the fill chain, so item-level lookups by id need no scan. If two cars share an
     * id, the later one in the list wins, because put replaces the earlier entry.
     */
    private ConfigurationSummaryModel getModel(ConfigurationSummaryRsp rsp) {
        if (rsp == null
                || CollectionUtils.isEmpty(rsp.getCarList())
                || CollectionUtils.isEmpty(rsp.getGroupList())) {
            return null;
        }

        List<CarEntity> carEntities = rsp.getCarList();
        LongSparseArray<CarEntity> carEntitySparseArray = new LongSparseArray<>(CollectionUtils.size(carEntities));
        if (CollectionUtils.isNotEmpty(carEntities)) {
            for (CarEntity entity : carEntities) {
                carEntitySparseArray.put(entity.getId(), entity);
            }
        }

        ConfigurationSummaryModel results = new ConfigurationSummaryModel();

        fillChartModel(results, rsp);

        fillGroupModel(results, rsp, carEntitySparseArray);

        return results;
    }

    /**
     * Copies the price range and the serial, then adds six labelled scores in a fixed order, which
     * is the order they reach the chart. The chart is attached only when its shouldShow() returns
     * true; otherwise the summary keeps no chart model.
     */
    private void fillChartModel(ConfigurationSummaryModel model, ConfigurationSummaryRsp rsp) {
        ConfigurationSummaryModel.ChartModel chartModel = new ConfigurationSummaryModel.ChartModel();
        chartModel.setMinPrice(rsp.getMinPrice());
        chartModel.setMaxPrice(rsp.getMaxPrice());
        chartModel.setSerialEntity(rsp.getSerial());
        chartModel.addScoreItem("空间", rsp.getSpaceScore());
        chartModel.addScoreItem("动力", rsp.getPowerScore());
        chartModel.addScoreItem("操控", rsp.getManipulateScore());
        chartModel.addScoreItem("安全", rsp.getSecurityScore());
        chartModel.addScoreItem("油耗", rsp.getFuelScore());
        chartModel.addScoreItem("配置", rsp.getConfigScore());
        if (chartModel.shouldShow()) {
            model.setChartModel(chartModel);
        }
    }

    /**
     * Produces one group model per response group, in response order. Each group model is added to
     * the list before it is filled; this does not change the result, since the list holds the same
     * object. The group list is set only when at least one group exists, which getModel already
     * guarantees.
     */
    private void fillGroupModel(ConfigurationSummaryModel model, ConfigurationSummaryRsp rsp, LongSparseArray<CarEntity> carEntitySparseArray) {
        List<ConfigurationSummaryRsp.Group> groups = rsp.getGroupList();
        if (CollectionUtils.size(groups) > 0) {
            List<ConfigurationSummaryModel.GroupModel> groupModelList = new ArrayList<>(groups.size());
            for (ConfigurationSummaryRsp.Group group : groups) {
                ConfigurationSummaryModel.GroupModel groupModel = new ConfigurationSummaryModel.GroupModel();
                groupModelList.add(groupModel);
                groupModel.setIcon(group.getIcon());
                groupModel.setTitle(group.getName());
                fillCategoryModel(groupModel, group, carEntitySparseArray);
            }
            model.setGroupModelList(groupModelList);
        }
    }

    /**
     * A null category list leaves the group without a category list, while an empty one sets an
     * empty list. Items below differ: an empty value list also leaves that field unset.
     */
    private void fillCategoryModel(ConfigurationSummaryModel.GroupModel model, ConfigurationSummaryRsp.Group group, LongSparseArray<CarEntity> carEntitySparseArray) {
        List<ConfigurationSummaryRsp.Category> categories = group.getCategoryList();
        if (categories != null) {
            List<ConfigurationSummaryModel.CategoryModel> categoryModelList = new ArrayList<>(CollectionUtils.size(categories));
            for (ConfigurationSummaryRsp.Category category : categories) {
                ConfigurationSummaryModel.CategoryModel categoryModel = new ConfigurationSummaryModel.CategoryModel();
                categoryModelList.add(categoryModel);
                categoryModel.setTitle(category.getCategoryName());
                fillCategoryItemModel(category, categoryModel, carEntitySparseArray);
            }
            model.setCategoryModelList(categoryModelList);
        }
    }

    /**
     * Every item starts collapsed. For an item with car ids, the car models and the compare model
     * are built from the same id list, so they stay aligned by position: ids [7, 9] give car
     * models for 7 then 9. An id absent from the car index yields a car model wrapping null,
     * because LongSparseArray.get returns null for a missing key. Items without ids get neither
     * list.
     */
    private void fillCategoryItemModel(ConfigurationSummaryRsp.Category category, ConfigurationSummaryModel.CategoryModel model, LongSparseArray<CarEntity> carEntitySparseArray) {
        List<ConfigurationSummaryRsp.CategoryItem> value_list = category.getValueList();
        if (CollectionUtils.isNotEmpty(value_list)) {
            List<ConfigurationSummaryModel.CategoryItemModel> categoryItemModelList = new ArrayList<>(value_list.size());
            for (ConfigurationSummaryRsp.CategoryItem categoryItem : value_list) {
                ConfigurationSummaryModel.CategoryItemModel categoryItemModel = new ConfigurationSummaryModel.CategoryItemModel();
                categoryItemModelList.add(categoryItemModel);
                categoryItemModel.setExpanded(false);
                categoryItemModel.setTitle(categoryItem.getValue());
                List<Long> carIds = categoryItem.getCarIdList();
                if (CollectionUtils.isNotEmpty(carIds)) {
                    List<ConfigurationSummaryModel.CarModel> carModelList = new ArrayList<>(carIds.size());
                    for (Long carId : carIds) {
                        carModelList.add(new ConfigurationSummaryModel.CarModel(carEntitySparseArray.get(carId)));
                    }
                    categoryItemModel.setCarModelList(carModelList);
                    categoryItemModel.setCarCompareModel(new ConfigurationSummaryModel.CarCompareModel(carIds));
                }
            }
            model.setCategoryItemModelList(categoryItemModelList);
        }
    }

}
