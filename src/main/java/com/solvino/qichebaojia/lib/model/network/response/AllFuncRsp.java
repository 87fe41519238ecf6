package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.FuncItem;

import java.io.Serializable;
import java.util.List;

public class AllFuncRsp implements Serializable {
    private List iconGroupList;
    private List defaultIconIdList;
    private FuncItem entireIcon;

    public List getIconGroupList() {
        return iconGroupList;
    }

    public void setIconGroupList(List iconGroupList) {
        this.iconGroupList = iconGroupList;
    }

    public List getDefaultIconIdList() {
        return defaultIconIdList;
    }

    public void setDefaultIconIdList(List defaultIconIdList) {
        this.defaultIconIdList = defaultIconIdList;
    }

    public FuncItem getEntireIcon() {
        return entireIcon;
    }

    public void setEntireIcon(FuncItem entireIcon) {
        this.entireIcon = entireIcon;
    }
}
