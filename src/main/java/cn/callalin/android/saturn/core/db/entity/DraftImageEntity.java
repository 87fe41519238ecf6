package cn.callalin.android.saturn.core.db.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * 草稿中的一张图片：本地路径，上传后的地址与尺寸
 */
public class DraftImageEntity extends IdEntity {

    private String imagePath;
    private String imageUrl;
    private int width;
    private int height;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
