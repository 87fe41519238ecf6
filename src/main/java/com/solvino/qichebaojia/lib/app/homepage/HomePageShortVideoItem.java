/*
 * Holds the list of videos for one short-video block on the home page, with equality based on the
 * video ids in list order.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import cn.callalin.android.core.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class HomePageShortVideoItem implements Serializable {
    private List<HomePageVideoItem> videoList;

    public List<HomePageVideoItem> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<HomePageVideoItem> videoList) {
        this.videoList = videoList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomePageShortVideoItem that = (HomePageShortVideoItem) o;
        // Lists of different sizes can never match, and checking this first keeps the index loop
        // below within bounds for both lists.
        if (CollectionUtils.size(videoList) != CollectionUtils.size(that.videoList)) {
            return false;
        }
        // Items are considered equal when the videos have the same ids in the same order
        for (int i = 0; i < CollectionUtils.size(videoList); i++) {
            // For example, ids [3, 7] and [7, 3] have the same size but differ at index 0, so the
            // items are unequal.
            if (videoList.get(i).getId() != that.videoList.get(i).getId()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoList);
    }
}
