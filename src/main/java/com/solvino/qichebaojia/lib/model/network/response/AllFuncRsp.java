package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.FuncGroup;
import com.solvino.qichebaojia.lib.model.entity.FuncItem;

import java.io.Serializable;
import java.util.List;

public class AllFuncRsp implements Serializable {
    private List<FuncGroup> iconGroupList;
    private List<Long> defaultIconIdList;
    private FuncItem entireIcon;

    public List<FuncGroup> getIconGroupList() {
        return iconGroupList;
    }

    public void setIconGroupList(List<FuncGroup> iconGroupList) {
        this.iconGroupList = iconGroupList;
    }

    public List<Long> getDefaultIconIdList() {
        return defaultIconIdList;
    }

    public void setDefaultIconIdList(List<Long> defaultIconIdList) {
        this.defaultIconIdList = defaultIconIdList;
    }

    public FuncItem getEntireIcon() {
        return entireIcon;
    }

    public void setEntireIcon(FuncItem entireIcon) {
        this.entireIcon = entireIcon;
    }
}
