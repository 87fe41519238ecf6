package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * 驾校或教练的班型列表
 */
public class ListCourseModel {
    private List<CourseItemModel> itemList;

    public List<CourseItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<CourseItemModel> itemList) {
        this.itemList = itemList;
    }

    public static class CourseItemModel implements BaseModel {
        private long evtetecCourseId;
        private String name;
        private String desc;
        private int price;
        private int storePrice;
        private List<String> serviceFeatures;
        private GoodsModel goods;

        public long getEvtetecCourseId() {
            return evtetecCourseId;
        }

        public void setEvtetecCourseId(long evtetecCourseId) {
            this.evtetecCourseId = evtetecCourseId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getStorePrice() {
            return storePrice;
        }

        public void setStorePrice(int storePrice) {
            this.storePrice = storePrice;
        }

        public List<String> getServiceFeatures() {
            return serviceFeatures;
        }

        public void setServiceFeatures(List<String> serviceFeatures) {
            this.serviceFeatures = serviceFeatures;
        }

        public GoodsModel getGoods() {
            return goods;
        }

        public void setGoods(GoodsModel goods) {
            this.goods = goods;
        }
    }
}
