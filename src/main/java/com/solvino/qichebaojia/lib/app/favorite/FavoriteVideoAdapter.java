/*
 * Holds a mixed item list for the favourite videos and tracks which videos are checked in edit
 * mode by video id rather than by position. FavoriteVideoBinder reads isEditMode and selectedList
 * when binding, and calls addVideo or removeVideo as checkboxes change.
 */
package com.solvino.qichebaojia.lib.app.favorite;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class FavoriteVideoAdapter extends MultiTypeAdapter {

    public boolean isEditMode = false;
    public List<Long> selectedList = new ArrayList<>();

    public FavoriteVideoAdapter(@NonNull List<?> items) {
        super(items);
    }

    public void initSelectedList() {
        selectedList.clear();
    }

    @SuppressLint("RestrictedApi")
    public void selectAll() {
        // Only Video items count; other item types in the list are skipped.
        selectedList.clear();
        List<?> mList = getItems();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) instanceof Video) {
                Video video = (Video) mList.get(i);
                selectedList.add(video.getId());
            }
        }
    }


    public List getSelected() {
        return selectedList;
    }


    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }


    public void addVideo(long videoId) {
        // The contains check keeps each id in the list at most once.
        if (!selectedList.contains(videoId)) {
            selectedList.add(videoId);
        }
    }

    public void removeVideo(long videoId) {
        if (selectedList.contains(videoId)) {
            // Boxing to Long makes this remove(Object) rather than a removal by index.
            selectedList.remove(Long.valueOf(videoId));
        }
    }

}
