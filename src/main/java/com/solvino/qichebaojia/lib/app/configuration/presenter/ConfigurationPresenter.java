/*
 * Loads a configuration comparison for a set of cars and builds it into groups of cells, where
 * each cell holds one item per car. It then keeps that data in step with the view as cars are
 * added, pinned to the front or removed. getConfiguration requests data by the recorded car ids,
 * or by series id when there are none. Its success callback rebuilds currentCarList,
 * allConfigurationGroupList and carIdList under lockObject, then posts a refresh to the UI thread.
 * Each cell's item list is indexed in the same order as currentCarList, so pinCar and removeCar
 * shift or remove the same index in both. showType decides whether the view gets every group or
 * only groups with differing cells, falling back to every group when none differ.
 */
package com.solvino.qichebaojia.lib.app.configuration.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.configuration.view.IConfigurationView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationCellEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationItemEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetConfigurationListBySerialRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetConfigurationListRequester;
import com.solvino.qichebaojia.lib.model.network.response.GetConfigurationListRsp;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationPresenter extends BasePresenter<IConfigurationView> {
    /**
     * Values of showType: show every group, or only groups holding at least one cell whose values
     * differ between cars.
     */
    private static final int CONFIGURATION_SHOW_ALL = 0;
    private static final int CONFIGURATION_SHOW_DIFF = 1;
    /**
     * Item lists shorter than this get an extra entry with id -111 appended when the view's
     * getFooterAddCar returns true.
     */
    private static final int MAX_COMPARE_NUMBER = 20;
    private int showType = CONFIGURATION_SHOW_ALL;//配置对比结果选项Tab 0-所有配置，1-仅有差异

    private List<String> carIdList;//将加入到比较列表的车型id记录下来
    /**
     * Guards carIdList, currentCarList and allConfigurationGroupList while the network callback,
     * addCar, pinCar and removeCar change them.
     */
    private final Object lockObject = new Object();

    /**
     * Both lists start empty so that exist, getMenuList and the show methods can run before the
     * first successful load.
     */
    private List<CarEntity> currentCarList = new ArrayList<>();
    private List<ConfigurationGroupEntity> allConfigurationGroupList = new ArrayList<>();
    private final long seriesId;

    /**
     * The passed carIdList is stored by reference; addCar and removeCar change it until the first
     * successful load replaces it with a new list.
     */
    public ConfigurationPresenter(IConfigurationView view, List<String> carIdList, long seriesId) {
        super();
        setView(view);
        this.carIdList = carIdList;
        this.seriesId = seriesId;
    }

    /**
     * Issues one request; every result reaches the view through the callback below, except the
     * case with neither car ids nor a series id, which fails at once.
     */
    public void getConfiguration() {

        McbdRequestCallback callback = new McbdRequestCallback<GetConfigurationListRsp>() {

            @Override
            public void onNetError(String message) {
                // View calls are posted to the UI thread, so the callback does not need to run on
                // it.
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().onNetError();
                    }
                });
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().onRequestFailed();
                    }
                });
            }

            @Override
            public void onApiSuccess(GetConfigurationListRsp response) {
                // All three shared lists are replaced together under the lock. Groups are built
                // before addHeaderFooterOrNot appends the -111 car, so no configuration value is
                // paired with it. carIdList is rebuilt from the returned cars, so it matches what
                // the server sent.
                synchronized (lockObject) {
                    currentCarList = response.getCarList();
                    allConfigurationGroupList = getConfigurationGroupEntities(currentCarList, response.getItemList());
                    carIdList = getCarIdsFromCarList(currentCarList);

                    addHeaderFooterOrNot();
                }

                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().updateCarList(currentCarList);
                        // Reapplies the current tab, so a reload keeps the user's choice between
                        // all and different-only configurations.
                        if (showType == CONFIGURATION_SHOW_ALL) {
                            showAllConfiguration();
                        } else {
                            showDifferentConfiguration();
                        }

                    }
                });
            }
        };

        // carIds优先
        if (CollectionUtils.isNotEmpty(carIdList)) {
            // For example, ids ["12", "34"] are joined as "12,34" and sent in a single request.
            String carIds = TextUtils.join(",", carIdList);
            GetConfigurationListRequester requester = new GetConfigurationListRequester(carIds);
            requester.request(callback);
        } else {
            if (seriesId > 0) {
                GetConfigurationListBySerialRequester requester = new GetConfigurationListBySerialRequester(seriesId);
                requester.request(callback);
            } else {
                // Unlike the callback paths, this failure is reported directly on the calling
                // thread and is not posted.
                getView().onRequestFailed();
            }
        }
    }

    /**
     * Appends one CarEntity with id -111 to the end of the car list when the view asks for it, the
     * list is not empty, the last entry is not already a -111 entry, and there are fewer than 20
     * entries. Repeated calls therefore never stack entries. For example, 19 cars become 20
     * entries, while a list of 20 is left alone.
     */
    private void addHeaderFooterOrNot() {
        if (getView().getFooterAddCar()) {
            if (CollectionUtils.size(currentCarList) > 0) {
                if (currentCarList.get(currentCarList.size() - 1).getId() != -111) {
                    if (CollectionUtils.size(currentCarList) < 20) {
                        CarEntity carEntity = new CarEntity();
                        carEntity.setId(-111);
                        currentCarList.add(carEntity);
                    }
                }
            }
        }

    }

    /**
     * Membership is decided by CarEntity equality, and the -111 entry is part of the list being
     * searched.
     */
    public boolean exist(CarEntity carEntity) {
        return currentCarList != null && currentCarList.contains(carEntity);
    }

    /**
     * Only records the id. A new request is made only when addCarToCarList is true; otherwise the
     * id is used by the next getConfiguration call. Cars with ids of zero or below are ignored.
     */
    public void addCar(final CarEntity car, final boolean addCarToCarList) {
        if (car == null || car.getId() <= 0 || carIdList == null)
            return;

        synchronized (lockObject) {
            carIdList.add(String.valueOf(car.getId()));

            if (addCarToCarList) {
                getConfiguration();
            }
        }
    }

    /**
     * Moves the car at idx to the front and shifts entries 0 to idx-1 one place right, in the id
     * list, the car list and every cell's item list. This keeps columns aligned. For example, cars
     * [A, B, C, D] with idx 2 become [C, A, B, D]. Slot 0 receives the passed carEntity, not the
     * old entry at idx.
     */
    public void pinCar(CarEntity carEntity, int idx) {
        // idx must be a valid index in both the id list and the car list; otherwise nothing
        // changes.
        if (carEntity == null
                || carEntity.getId() <= 0
                || CollectionUtils.size(carIdList) <= idx
                || CollectionUtils.size(currentCarList) <= idx) {
            return;
        }
        synchronized (lockObject) {
            for (int i = idx; i > 0; i--) {
                carIdList.set(i, carIdList.get(i - 1));
                currentCarList.set(i, currentCarList.get(i - 1));
            }
            carIdList.set(0, String.valueOf(carEntity.getId()));
            currentCarList.set(0, carEntity);

            for (ConfigurationGroupEntity groupEntity : allConfigurationGroupList) {
                List<ConfigurationCellEntity> configurationCellEntities = groupEntity.getList();
                for (ConfigurationCellEntity cellEntity : configurationCellEntities) {
                    List<ConfigurationItemEntity> configurationItemEntities = cellEntity.getList();
                    // Cells whose item list is null or too short for idx are left in their old
                    // order.
                    if (configurationItemEntities != null && configurationItemEntities.size() > idx) {
                        ConfigurationItemEntity configurationItemEntity = configurationItemEntities.get(idx);
                        for (int i = idx; i > 0; i--) {
                            configurationItemEntities.set(i, configurationItemEntities.get(i - 1));
                        }
                        configurationItemEntities.set(0, configurationItemEntity);
                    }
                }
            }
            // Values are only reordered, so bold and difference flags stay valid and are not
            // recalculated here.
            if (showType == CONFIGURATION_SHOW_ALL) {
                getView().pinCar(carEntity, idx, currentCarList, allConfigurationGroupList);
            } else {
                List<ConfigurationGroupEntity> diffConfigurationGroupEntities = getDiffConfigurationGroupEntities(allConfigurationGroupList);
                getView().pinCar(carEntity, idx, currentCarList, CollectionUtils.isEmpty(diffConfigurationGroupEntities) ? allConfigurationGroupList : diffConfigurationGroupEntities);
            }
        }
    }

    /**
     * Changes no presenter state; only the view is told.
     */
    public void unPinCar(CarEntity entity) {
        getView().unpinCar(entity);
    }

    /**
     * Returns false and changes nothing when the car is null, idx is negative, no ids are
     * recorded, or removing would leave no real car. When refreshList is false, only the id is
     * removed from carIdList.
     */
    public boolean removeCar(final CarEntity car, final int idx, boolean refreshList) {
        if (car == null || idx < 0 || CollectionUtils.isEmpty(carIdList)) {
            return false;
        }

        // The last real car cannot be removed: this covers a single entry, or one car followed by
        // the -111 entry at index 1.
        if (CollectionUtils.size(currentCarList) == 1 || (CollectionUtils.size(currentCarList) == 2 && currentCarList.get(1).getId() == -111L)) {
            UiThreadUtils.toast("最少保留一款车型");
            return false;
        }
        synchronized (lockObject) {
            if (carIdList.contains("" + car.getId())) {
                // Removal is by the id's string form; if the id appears more than once,
                // List.remove drops only the first occurrence.
                carIdList.remove("" + car.getId());
            }

            if (refreshList) {
                if (currentCarList != null && idx >= 0 && idx < currentCarList.size()) {
                    currentCarList.remove(idx);
                }

                // Dropping a car may bring the list under the limit, so the -111 car entry may now
                // be appended.
                addHeaderFooterOrNot();

                for (ConfigurationGroupEntity groupEntity : allConfigurationGroupList) {
                    for (ConfigurationCellEntity cellEntity : groupEntity.getList()) {
                        List<ConfigurationItemEntity> itemEntityList = cellEntity.getList();
                        // The same index is removed from every item list so that items stay
                        // aligned with currentCarList; the -111 item is then re-appended if the
                        // list is under the limit and has no such entry at its end.
                        itemEntityList.remove(idx);
                        if (CollectionUtils.size(itemEntityList) < MAX_COMPARE_NUMBER && getView().getFooterAddCar()) {
                            if (itemEntityList.get(itemEntityList.size() - 1).getId() != -111) {
                                ConfigurationItemEntity itemEntity = new ConfigurationItemEntity();
                                itemEntity.setCarId(-111);
                                itemEntity.setId(-111);
                                itemEntityList.add(itemEntity);
                            }

                        }
                    }
                }
                // Removing a car can change whether a cell's values differ and which value is the
                // extreme. For example, values "5", "5", "6" lose their difference once the "6"
                // car is gone.
                reCalculateDifferentAndBold(allConfigurationGroupList);
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (showType == CONFIGURATION_SHOW_ALL) {
                            getView().removeCar(currentCarList, allConfigurationGroupList, idx);
                        } else {
                            List<ConfigurationGroupEntity> differentGroupEntities = getDiffConfigurationGroupEntities(allConfigurationGroupList);
                            getView().removeCar(currentCarList, CollectionUtils.isEmpty(differentGroupEntities) ? allConfigurationGroupList : differentGroupEntities, idx);
                        }
                    }
                });
            }
        }
        return true;
    }

    /**
     * For each cell, skips -111 items and counts values that are neither empty nor "-". Each value
     * is reduced to digits and dots ("1.5T" becomes 1.5) and tracked as a maximum when the cell's
     * bold is 1, or a minimum when it is 2. Items equal to that extreme are bolded only if the
     * values differ, an extreme was found, the list has more than one entry, and more than one
     * value is filled.
     */
    private void reCalculateDifferentAndBold(List<ConfigurationGroupEntity> groupEntities) {
        if (CollectionUtils.isEmpty(groupEntities)) {
            return;
        }
        for (ConfigurationGroupEntity groupEntity : groupEntities) {
            List<ConfigurationCellEntity> configurationCellEntities = groupEntity.getList();
            for (ConfigurationCellEntity groupCellEntity : configurationCellEntities) {
                List<ConfigurationItemEntity> configurationItemEntities = groupCellEntity.getList();
                if (CollectionUtils.isEmpty(configurationItemEntities)) {
                    continue;
                }
                List<ConfigurationItemEntity> entityWithoutPlus = new ArrayList<>(configurationItemEntities.size());
                int bold = groupCellEntity.getBold();
                // -1 and Double.MAX_VALUE act as "nothing found" markers for the maximum and the
                // minimum. Values that cannot be parsed fall back to these same markers, so they
                // never win.
                double boldValue = -1;
                if (bold == 2) {
                    boldValue = Double.MAX_VALUE;
                }
                int count = 0;
                // size counts the full list, including any -111 item.
                int size = configurationItemEntities.size();
                for (int i = 0; i < size; i++) {
                    ConfigurationItemEntity itemEntity = configurationItemEntities.get(i);
                    if (itemEntity.getCarId() == -111 || itemEntity.getId() == -111)
                        continue;
                    entityWithoutPlus.add(itemEntity);
                    String value = itemEntity.getName();
                    if (StringUtils.isNotEmpty(value) && !"-".equals(value)) {
                        count++;
                    }
                    if (size > 1) {
                        if (bold == 1) {
                            boldValue = Math.max(value != null ? ParseUtils.parseDouble(value.replaceAll("[^\\d.]", ""), -1) : -1, boldValue);
                        } else if (bold == 2) {
                            boldValue = Math.min(value != null ? ParseUtils.parseDouble(value.replaceAll("[^\\d.]", ""), Double.MAX_VALUE) : Double.MAX_VALUE, boldValue);
                        }
                    }
                }
                boolean hasDifferent = McbdUtils.hasDifferentElement(entityWithoutPlus);
                for (ConfigurationItemEntity itemEntity : entityWithoutPlus) {
                    // Every item is reset before bold is reapplied, so an item that was the
                    // extreme before a removal loses its bold.
                    itemEntity.setBold(false);
                    if (hasDifferent
                            && boldValue != -1
                            && boldValue != Double.MAX_VALUE
                            && size > 1
                            && count > 1) {
                        String value = itemEntity.getName();
                        if ((value != null ? ParseUtils.parseDouble(value.replaceAll("[^\\d.]", ""), -1) : -1) == boldValue) {
                            itemEntity.setBold(true);
                        }
                    }
                    itemEntity.setDifferent(hasDifferent);
                }
                groupCellEntity.setDifferent(hasDifferent);
            }
        }
    }

    /**
     * Builds a fresh list of ids as strings, leaving out the -111 entry; a null car list gives an
     * empty list.
     */
    private static ArrayList<String> getCarIdsFromCarList(List<CarEntity> carList) {
        ArrayList<String> newCarIdList = new ArrayList<>();
        if (carList != null) {
            for (CarEntity carEntity : carList) {
                if (carEntity.getId() != -111) {
                    newCarIdList.add(String.valueOf(carEntity.getId()));
                }
            }
        }
        return newCarIdList;
    }

    public void showAllConfiguration() {
        showType = CONFIGURATION_SHOW_ALL;
        // The full list object is handed to the view, not a copy.
        getView().updateConfigurationList(allConfigurationGroupList);
    }

    public void showDifferentConfiguration() {
        showType = CONFIGURATION_SHOW_DIFF;
        // When no cell differs, the full list is shown so the screen is never empty.
        List<ConfigurationGroupEntity> differentGroupEntities = getDiffConfigurationGroupEntities(allConfigurationGroupList);
        getView().updateConfigurationList(CollectionUtils.isEmpty(differentGroupEntities) ? allConfigurationGroupList : differentGroupEntities);
    }

    /**
     * Counts the rows before the given group in the list the view currently shows, where each
     * group takes one header row plus one row per cell. For example, groups with 3 and 5 cells
     * followed by the target give (3+1)+(5+1) = 10. If the group is not found, the total row count
     * is returned.
     */
    public int getSectionPositionByGroupEntity(ConfigurationGroupEntity groupEntity) {
        int position = 0;
        if (showType == CONFIGURATION_SHOW_ALL) {
            for (ConfigurationGroupEntity group : allConfigurationGroupList) {
                if (group.equals(groupEntity)) {
                    break;
                }
                position = position + group.getList().size() + 1;
            }
        } else {
            List<ConfigurationGroupEntity> diffGroupList = getDiffConfigurationGroupEntities(allConfigurationGroupList);
            if (CollectionUtils.isEmpty(diffGroupList)) {
                for (ConfigurationGroupEntity group : allConfigurationGroupList) {
                    if (group.equals(groupEntity)) {
                        break;
                    }
                    position = position + group.getList().size() + 1;
                }
            } else {
                for (ConfigurationGroupEntity group : diffGroupList) {
                    if (group.equals(groupEntity)) {
                        break;
                    }
                    position = position + group.getList().size() + 1;
                }
            }
        }
        return position;
    }

    /**
     * Picks the same list the view is shown for the current tab. In all mode it returns the live
     * shared list.
     */
    public List<ConfigurationGroupEntity> getMenuList() {
        List<ConfigurationGroupEntity> menuList;
        if (showType == CONFIGURATION_SHOW_ALL) {
            menuList = allConfigurationGroupList;
        } else {
            List<ConfigurationGroupEntity> diffGroupList = getDiffConfigurationGroupEntities(allConfigurationGroupList);
            menuList = CollectionUtils.isEmpty(diffGroupList) ? allConfigurationGroupList : diffGroupList;
        }
        return menuList;
    }

    /**
     * Skips entries whose item id is 2. Every other ConfigurationEntity becomes one cell with one
     * item per spec value; value i is paired with car i, and the same count and numeric-extreme
     * rules as reCalculateDifferentAndBold decide bold. The cell is then filed under its
     * category's group.
     */
    @NonNull
    private List<ConfigurationGroupEntity> getConfigurationGroupEntities(List<CarEntity> carList, List<ConfigurationEntity> itemList) {
        List<ConfigurationGroupEntity> groupEntities = new ArrayList<>();
        if (carList != null && itemList != null) {
            for (ConfigurationEntity item : itemList) {
                if (item.getItemId() != 2) {
                    List<ConfigurationItemEntity> itemEntityList = new ArrayList<>();
                    List<ConfigurationEntity.Value> valueList = item.getSpecValueList();
                    int count = 0;
                    int bold = item.getBold();
                    double boldValue = -1;
                    if (bold == 2) {
                        boldValue = Double.MAX_VALUE;
                    }
                    int size = valueList != null ? valueList.size() : 0;
                    for (int i = 0; i < size; i++) {
                        ConfigurationEntity.Value value = valueList.get(i);
                        String realValue = value != null ? value.value : null;
                        ConfigurationItemEntity itemEntity = new ConfigurationItemEntity();
                        itemEntity.setName(realValue);
                        itemEntity.setExtraData(value != null ? value.extraData : null);
                        itemEntity.setId(item.getItemId());
                        // Values beyond the length of the car list get no car id.
                        CarEntity car = carList.size() > i ? carList.get(i) : null;
                        if (car != null) {
                            itemEntity.setCarId(car.getId());
                        }
                        //询底价开关
                        if (1025 == (item.getItemId())) {
                            itemEntity.setShowAskFloorPriceBtn(true);
                        }

                        if (StringUtils.isNotEmpty(realValue) && !"-".equals(realValue)) {
                            count++;
                        }

                        if (size > 1) {
                            if (bold == 1) {
                                boldValue = Math.max(realValue != null ? ParseUtils.parseDouble(realValue.replaceAll("[^\\d.]", ""), -1) : -1, boldValue);
                            } else if (bold == 2) {
                                boldValue = Math.min(realValue != null ? ParseUtils.parseDouble(realValue.replaceAll("[^\\d.]", ""), Double.MAX_VALUE) : Double.MAX_VALUE, boldValue);

                            }
                        }
                        itemEntityList.add(itemEntity);
                    }
                    // The difference check runs before the -111 item is appended further down, so
                    // that item never counts as a differing value.
                    boolean hasDifferent = McbdUtils.hasDifferentElement(itemEntityList);
                    for (ConfigurationItemEntity itemEntity : itemEntityList) {
                        if (hasDifferent
                                && boldValue != -1
                                && boldValue != Double.MAX_VALUE
                                && size > 1
                                && count > 1) {
                            String value = itemEntity.getName();
                            if ((value != null ? ParseUtils.parseDouble(value.replaceAll("[^\\d.]", ""), -1) : -1) == boldValue) {
                                itemEntity.setBold(true);
                            }
                        }
                        itemEntity.setDifferent(hasDifferent);
                    }


                    ConfigurationCellEntity cellEntity = new ConfigurationCellEntity();
                    cellEntity.setCategoryId(item.getCategoryId());
                    cellEntity.setItemId(item.getItemId());
                    cellEntity.setItemName(item.getItemName());
                    cellEntity.setArticleId(item.getArticleId());
                    cellEntity.setDifferent(hasDifferent);
                    // Each cell gets its own -111 item, matching the -111 car appended to
                    // currentCarList afterwards.
                    if (CollectionUtils.size(itemEntityList) < MAX_COMPARE_NUMBER && getView().getFooterAddCar()) {
                        ConfigurationItemEntity entity = new ConfigurationItemEntity();
                        entity.setId(-111);
                        entity.setCarId(-111);
                        itemEntityList.add(entity);
                    }
                    cellEntity.setBold(bold);
                    cellEntity.setList(itemEntityList);
                    ConfigurationGroupEntity groupEntity = new ConfigurationGroupEntity();
                    groupEntity.setGroupId(item.getCategoryId());
                    groupEntity.setGroupName(item.getCategoryName());
                    // A group is added once per category, as judged by ConfigurationGroupEntity
                    // equality. The loop below then attaches the cell to every group whose id
                    // matches the cell's category id, ignoring case.
                    if (!groupEntities.contains(groupEntity)) {
                        groupEntities.add(groupEntity);
                    }

                    for (ConfigurationGroupEntity group : groupEntities) {
                        if (group == null) {
                            continue;
                        }
                        String groupId = group.getGroupId();
                        if (groupId != null && groupId.equalsIgnoreCase(cellEntity.getCategoryId())) {
                            group.addCellEntity(cellEntity);
                        }
                    }
                }
            }
        }
        return groupEntities;
    }

    /**
     * 根据配置对比结果，筛选出含有差异配置项的分组
     */
    private List<ConfigurationGroupEntity> getDiffConfigurationGroupEntities(List<ConfigurationGroupEntity> groupList) {
        // Builds new group objects that hold the same cell objects, so flags later set on cells
        // show up in both lists. Groups with no differing cell are left out, and an empty result
        // is replaced by the full list at every call site.
        List<ConfigurationGroupEntity> diffList = new ArrayList<>();
        for (ConfigurationGroupEntity entity : groupList) {
            ConfigurationGroupEntity diffEntity = new ConfigurationGroupEntity();
            List<ConfigurationCellEntity> diffCellList = new ArrayList<>();
            for (ConfigurationCellEntity cell : entity.getList()) {
                if (cell.isDifferent()) {
                    diffCellList.add(cell);
                }
            }
            if (diffCellList.size() > 0) {
                diffEntity.setGroupId(entity.getGroupId());
                diffEntity.setGroupName(entity.getGroupName());
                diffEntity.setList(diffCellList);
                diffList.add(diffEntity);
            }

        }
        return diffList;
    }

}
