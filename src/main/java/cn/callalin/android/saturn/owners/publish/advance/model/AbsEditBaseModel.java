package cn.callalin.android.saturn.owners.publish.advance.model;

import java.util.List;

/**
 * 高级帖编辑器的一行：标题、段落或图片
 */
public abstract class AbsEditBaseModel {

    /**
     * 编辑器全部行的列表，每行持有同一个列表
     */
    public List<AbsEditBaseModel> dataList;
    /**
     * 下次绑定时展开添加菜单
     */
    public boolean openMenu;

    public abstract Type getType();

    public enum Type {
        Edit_Title(0), Edit_Paragraph(1), Edit_Image(2);

        private final int serviceValue;

        Type(int serviceValue) {
            this.serviceValue = serviceValue;
        }

        /**
         * 内容 JSON 中的 type 值
         */
        public int getServiceValue() {
            return serviceValue;
        }
    }
}
