package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What the big-picture page opens with: the image list as loaded so far (and its cursor), which
 * image to show, and the serial, car, colour and category it was listed for.
 */
public class ImageDetailEntity implements Serializable {
    private final List<ImageCategoryEntity> categoryList;
    private final SerialEntity serialEntity;
    private final CarEntity carEntity;
    private final long colorId;
    private final int imageIndex;
    private final long categoryId;
    private final List<CarImageEntity> imageList;
    private final long cursor;

    public ImageDetailEntity(List<ImageCategoryEntity> categoryList, SerialEntity serialEntity, CarEntity carEntity, long colorId, int imageIndex, long categoryId, List<CarImageEntity> imageList, long cursor) {
        this.categoryList = categoryList;
        this.serialEntity = serialEntity;
        this.carEntity = carEntity;
        this.colorId = colorId;
        this.imageIndex = imageIndex;
        this.categoryId = categoryId;
        this.imageList = imageList;
        this.cursor = cursor;
    }

    public List<ImageCategoryEntity> getCategoryList() {
        return categoryList;
    }

    public SerialEntity getSerialEntity() {
        return serialEntity;
    }

    public CarEntity getCarEntity() {
        return carEntity;
    }

    public long getColorId() {
        return colorId;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public List<CarImageEntity> getImageList() {
        return imageList;
    }

    public long getCursor() {
        return cursor;
    }
}
