/*
 * Loads the configuration rows for one id and groups them by category for the view.
 * getConfiguration sends the request. On success, getConfigurationGroupEntities turns each row
 * into a cell of per-value items and files it under its category group. The result is kept in
 * allConfigurationGroupList and the view update is posted to the UI thread. getMenuList and
 * getSectionPositionByGroupEntity read that kept list, so they reflect the last successful load
 * and see an empty list before one.
 */
package com.solvino.qichebaojia.lib.app.configuration.presenter;

import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.configuration.view.IConfigurationCarView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationCellEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.ConfigurationItemEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetConfigurationListRequester;
import com.solvino.qichebaojia.lib.model.network.response.GetConfigurationListRsp;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationCarPresenter extends BasePresenter<IConfigurationCarView> {
    /**
     * Replaced as a whole on each success, on the callback's thread; read by the menu and position
     * methods.
     */
    List<ConfigurationGroupEntity> allConfigurationGroupList = new ArrayList<>();

    public ConfigurationCarPresenter(IConfigurationCarView iConfigurationCarView) {
        setView(iConfigurationCarView);
    }

    public void getConfiguration(long id) {
        // Only negative ids fail at once; an id of zero is still requested.
        if (id < 0) {
            getView().onRequestFailed();
        } else {
            new GetConfigurationListRequester(String.valueOf(id)).request(new McbdRequestCallback<GetConfigurationListRsp>() {
                @Override
                public void onNetError(String message) {
                    // Each callback posts to the UI thread before touching the view.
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
                public void onApiSuccess(final GetConfigurationListRsp rsp) {
                    List<ConfigurationEntity> originalConfigurationEntities = rsp.getItemList();
                    // Grouping runs on the callback's thread before the post; only the view calls
                    // are posted.
                    allConfigurationGroupList = getConfigurationGroupEntities(originalConfigurationEntities);
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            getView().updateConfigurationList(allConfigurationGroupList);
                            List<CarEntity> carEntities = rsp.getCarList();
                            // Only the first car in the response is passed to the view.
                            if (carEntities != null && carEntities.size() > 0) {
                                getView().updateCarList(carEntities.get(0));
                            }

                        }
                    });
                }
            });
        }
    }

    public List<ConfigurationGroupEntity> getMenuList() {
        return allConfigurationGroupList;
    }

    public int getSectionPositionByGroupEntity(ConfigurationGroupEntity configurationGroupEntity) {
        // Flat position of a group's header row: each earlier group counts its cells plus one. For
        // groups of 3 and 5 cells, the third group sits at 4 + 6 = 10. A group that is not in the
        // list gives the total row count.
        int position = 0;
        for (ConfigurationGroupEntity entity : allConfigurationGroupList) {
            if (entity.equals(configurationGroupEntity)) {
                break;
            } else {
                position += entity.getList().size() + 1;
            }
        }
        return position;
    }

    @NonNull
    private List<ConfigurationGroupEntity> getConfigurationGroupEntities(List<ConfigurationEntity> originalConfigurationEntities) {
        List<ConfigurationGroupEntity> configurationGroupEntities = new ArrayList<>();
        // Group order follows the first appearance of each category in the response.
        for (ConfigurationEntity entity : originalConfigurationEntities) {
            List<ConfigurationItemEntity> list = new ArrayList<>();
            final List<ConfigurationEntity.Value> valueList = entity.getSpecValueList();
            // One item per spec value, each carrying the row's item id; a null value leaves the
            // name and extra data unset.
            for (int index = 0; index < valueList.size(); index++) {
                ConfigurationEntity.Value value = valueList.get(index);
                ConfigurationItemEntity configurationItemEntity = new ConfigurationItemEntity();
                if (value != null) {
                    // 扩展字段
                    configurationItemEntity.setName(value.value);
                    configurationItemEntity.setExtraData(value.extraData);
                }
                configurationItemEntity.setId(entity.getItemId());
                list.add(configurationItemEntity);
            }
            ConfigurationCellEntity configurationCellEntity = new ConfigurationCellEntity();
            configurationCellEntity.setCategoryId(entity.getCategoryId());
            configurationCellEntity.setItemId(entity.getItemId());
            configurationCellEntity.setItemName(entity.getItemName());
            configurationCellEntity.setArticleId(entity.getArticleId());
            // The different flag comes from McbdUtils.hasDifferentElement over this row's items.
            configurationCellEntity.setDifferent(McbdUtils.hasDifferentElement(list));
            configurationCellEntity.setList(list);

            ConfigurationGroupEntity configurationGroupEntity = new ConfigurationGroupEntity();
            configurationGroupEntity.setGroupId(entity.getCategoryId());
            configurationGroupEntity.setGroupName(entity.getCategoryName());
            // contains relies on ConfigurationGroupEntity.equals, so a new group is added only
            // when no equal group is already present.
            if (!configurationGroupEntities.contains(configurationGroupEntity)) {
                configurationGroupEntities.add(configurationGroupEntity);
            }
            // The cell is filed under every group whose id matches its category id ignoring case,
            // so rows of one category gather under the matching group.
            for (ConfigurationGroupEntity configEntity : configurationGroupEntities) {
                if (configEntity != null) {
                    String groupId = configEntity.getGroupId();
                    if (groupId != null && groupId.equalsIgnoreCase(configurationCellEntity.getCategoryId())) {
                        configEntity.addCellEntity(configurationCellEntity);
                    }
                }
            }
        }

        return configurationGroupEntities;
    }
}
