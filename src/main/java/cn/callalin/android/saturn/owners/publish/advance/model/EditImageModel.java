package cn.callalin.android.saturn.owners.publish.advance.model;

public class EditImageModel extends AbsEditBaseModel {

    /**
     * 本地图片路径
     */
    public String imgPath;
    /**
     * 上传后的地址，为空时尚未上传
     */
    public String url;
    public int width;
    public int height;
    public String description;

    @Override
    public Type getType() {
        return Type.Edit_Image;
    }
}
