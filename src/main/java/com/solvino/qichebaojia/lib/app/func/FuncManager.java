/*
 * Picks the functions for the home screen from an all-functions response. The first nine ids of
 * the default id list are looked up across all icon groups, and the matching items are returned in
 * the order of those ids. One shared instance is held in a holder class, created when getInstance
 * first loads it. A null response, an empty group list or an empty default id list gives an empty
 * immutable list.
 */
package com.solvino.qichebaojia.lib.app.func;

import android.support.v4.util.LongSparseArray;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.model.entity.FuncGroup;
import com.solvino.qichebaojia.lib.model.entity.FuncItem;
import com.solvino.qichebaojia.lib.model.network.response.AllFuncRsp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FuncManager {

    public static FuncManager getInstance() {

        return FuncManagerHolder.INSTANCE;
    }

    private static class FuncManagerHolder {
        private static final FuncManager INSTANCE = new FuncManager();
    }

    private static final int MAIN_MAX_FUNC_COUNT = 9;

    public List<FuncItem> getMainFuncForHome(AllFuncRsp allFunc) {
        if (allFunc == null || CollectionUtils.isEmpty(allFunc.getIconGroupList())) {
            return Collections.emptyList();
        }

        if (CollectionUtils.isEmpty(allFunc.getIconGroupList())) {
            return Collections.emptyList();
        }

        return getMainDefault(allFunc);
    }

    private List<FuncItem> getMainDefault(AllFuncRsp allFunc){
        List<Long> defaultIconIdList = allFunc.getDefaultIconIdList();

        if (CollectionUtils.isEmpty(defaultIconIdList)){
            return Collections.emptyList();
        }

        List<FuncGroup> iconGroupList = allFunc.getIconGroupList();

        if (CollectionUtils.isEmpty(iconGroupList)) {
            return Collections.emptyList();
        }

        // subList gives a view of at most MAIN_MAX_FUNC_COUNT ids: with 12 default ids only the
        // first 9 are kept, and with 4 all 4 are.
        List<Long> defaultIconId = defaultIconIdList.subList(0, Math.min(MAIN_MAX_FUNC_COUNT, defaultIconIdList.size()));
        List<FuncItem> result = new ArrayList<>(defaultIconId.size());

        LongSparseArray<FuncItem> func2GroupItemArray = new LongSparseArray<>(defaultIconId.size());

        if (CollectionUtils.isEmpty(iconGroupList)) {
            return Collections.emptyList();
        }

        for (FuncGroup funcGroup : iconGroupList) {
            if (!CollectionUtils.isEmpty(funcGroup.getIconList())) {
                for (FuncItem funcItem : funcGroup.getIconList()) {
                    // Only items whose id is among the kept defaults are indexed; if the same id
                    // appears in several groups, the item seen last wins.
                    if (defaultIconId.contains(funcItem.getId())) {
                        func2GroupItemArray.put(funcItem.getId(), funcItem);
                    }
                }
            }
        }

        // Walking the default ids rather than the groups keeps the configured order, and ids with
        // no matching item are skipped. For example, defaults [5, 3, 8] with items only for 3 and
        // 5 give [item 5, item 3]; a repeated default id adds its item twice.
        for (Long id : defaultIconId) {
            FuncItem targetFuncItem = func2GroupItemArray.get(id);
            if (targetFuncItem != null) {
                result.add(targetFuncItem);
            }
        }

        return result;
    }
}
