/*
 * Holds the search bar state: whether the camera entry shows, and the list of search hint texts.
 * Items are compared by that flag and by the hints in order.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import cn.callalin.android.core.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomePageSearchBarItem implements Serializable {

    private boolean cameraShow;
    private List<String> searchDescList;

    public boolean isCameraShow() {
        return cameraShow;
    }

    public void setCameraShow(boolean cameraShow) {
        this.cameraShow = cameraShow;
    }

    public List<String> getSearchDescList() {
        return searchDescList;
    }

    /**
     * An empty list is replaced with a one-entry default hint, so after any set the getter returns
     * a non-empty list. Before the first set it returns null.
     */
    public void setSearchDescList(List<String> searchDescList) {
        // 此处，如果搜索栏里没有数据，给默认数据
        if (CollectionUtils.isEmpty(searchDescList)) {
            searchDescList = new ArrayList<>();
            searchDescList.add("搜索 品牌、车系、车型");
        }
        this.searchDescList = searchDescList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomePageSearchBarItem item = (HomePageSearchBarItem) o;
        if (cameraShow != item.cameraShow) {
            return false;
        }

        if (CollectionUtils.size(searchDescList) != CollectionUtils.size(item.getSearchDescList())) {
            return false;
        }

        for (int i = 0; i < CollectionUtils.size(searchDescList); i++) {
            if (!item.getSearchDescList().get(i).equals(searchDescList.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(searchDescList);
    }
}
