/*
 * Pairs a FuncGroup with its entry list so the group adapter can read the row title and the grid's
 * items from one object.
 */
package com.solvino.qichebaojia.lib.app.func.model;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.model.entity.FuncGroup;
import com.solvino.qichebaojia.lib.model.entity.FuncItem;

import java.util.ArrayList;
import java.util.List;

public class FuncModelGroup {
    private FuncGroup group;
    private List<FuncItem> modelItemList;

    public FuncGroup getGroup() {
        return group;
    }

    public void setGroup(FuncGroup group) {
        this.group = group;
    }

    public List<FuncItem> getModelItemList() {
        return modelItemList;
    }

    public void setModelItemList(List<FuncItem> modelItemList) {
        this.modelItemList = modelItemList;
    }

    /**
     * Null or empty input yields a new empty list, never null. Each output element keeps its group
     * and the very list returned by getIconList, in input order, so later changes to that list
     * show through the model.
     */
    public static List<FuncModelGroup> fromFuncGroupList(List<FuncGroup> funcGroupList) {
        List<FuncModelGroup> modelGroupList;
        if (CollectionUtils.isEmpty(funcGroupList)) {
            modelGroupList = new ArrayList<>();
        } else {
            modelGroupList = new ArrayList<>();
            for (FuncGroup funcGroup : funcGroupList) {
                FuncModelGroup modelGroup = new FuncModelGroup();
                modelGroup.setGroup(funcGroup);
                modelGroup.setModelItemList(funcGroup.getIconList());
                modelGroupList.add(modelGroup);
            }
        }
        return modelGroupList;
    }
}
