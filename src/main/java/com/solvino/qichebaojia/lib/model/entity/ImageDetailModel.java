package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The images of a detail pager, category after category in the order the categories were first
 * added; a position counts across all of them.
 */
public class ImageDetailModel implements Serializable {
    private final List<Integer> categoryIdList = new ArrayList<>();
    private final Map<Integer, List<CarImageEntity>> imageListMap = new HashMap<>();
    private final Map<Integer, Long> cursorMap = new HashMap<>();

    public int getImageCount() {
        return getAllImageList().size();
    }

    public List<CarImageEntity> getAllImageList() {
        List<CarImageEntity> allImageList = new ArrayList<>();
        for (Integer categoryId : categoryIdList) {
            allImageList.addAll(imageListMap.get(categoryId));
        }
        return allImageList;
    }

    /**
     * Appends a page of a category's images. An empty page, or a page at the cursor last added for
     * that category, changes nothing and returns false.
     */
    public boolean update(List<CarImageEntity> newList, int categoryId, long cursor) {
        if (newList == null || newList.isEmpty()) {
            return false;
        }
        List<CarImageEntity> list = imageListMap.get(categoryId);
        if (list == null) {
            list = new ArrayList<>();
            categoryIdList.add(categoryId);
            imageListMap.put(categoryId, list);
        } else if (Long.valueOf(cursor).equals(cursorMap.get(categoryId))) {
            return false;
        }
        cursorMap.put(categoryId, cursor);
        list.addAll(newList);
        return true;
    }

    public CarImageEntity getImageForPostion(int position) {
        for (Integer categoryId : categoryIdList) {
            List<CarImageEntity> list = imageListMap.get(categoryId);
            if (position < list.size()) {
                return list.get(position);
            }
            position -= list.size();
        }
        return null;
    }

    public int getCategoryIdByPosition(int position) {
        for (Integer categoryId : categoryIdList) {
            position -= imageListMap.get(categoryId).size();
            if (position < 0) {
                return categoryId;
            }
        }
        return -1;
    }

    public List<CarImageEntity> getImageListByCategory(int categoryId) {
        return imageListMap.get(categoryId);
    }

    /**
     * The position of the category's first image; past the end for a category not added.
     */
    public int getCategoryOffset(int categoryId) {
        int offset = 0;
        for (Integer id : categoryIdList) {
            if (id == categoryId) {
                break;
            }
            offset += imageListMap.get(id).size();
        }
        return offset;
    }
}
