/*
 * Holds the browsing history list for the history row. Two items are compared first by list length
 * and then by each serial's id at the same index, so the same serials in a different order are not
 * equal.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.io.Serializable;
import java.util.List;

public class HomePageHistoryItem implements Serializable {

    private List<SerialEntity> historyList;

    public List<SerialEntity> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<SerialEntity> historyList) {
        this.historyList = historyList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomePageHistoryItem item = (HomePageHistoryItem) o;

        if (CollectionUtils.size(historyList) != CollectionUtils.size(item.historyList)) {
            return false;
        }

        // Other fields of each serial are ignored, so a changed name with an unchanged id still
        // compares equal.
        for (int i = 0; i < CollectionUtils.size(historyList); i++) {
            if (historyList.get(i).getId() != item.historyList.get(i).getId()) {
                return false;
            }
        }

        return true;
    }
}
