package com.solvino.qichebaojia.lib.app.configuration;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A serial's configuration summary as shown: the score chart, then groups of categories whose
 * items open into the cars that have them.
 */
public class ConfigurationSummaryModel {
    private ChartModel chartModel;
    private List<GroupModel> groupModelList;

    public ChartModel getChartModel() {
        return chartModel;
    }

    public void setChartModel(ChartModel chartModel) {
        this.chartModel = chartModel;
    }

    public List<GroupModel> getGroupModelList() {
        return groupModelList;
    }

    public void setGroupModelList(List<GroupModel> groupModelList) {
        this.groupModelList = groupModelList;
    }

    public static class ChartModel {
        private long minPrice;
        private long maxPrice;
        private SerialEntity serialEntity;
        private final List<String> scoreNames = new ArrayList<>();
        private final List<Integer> scores = new ArrayList<>();

        public long getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(long minPrice) {
            this.minPrice = minPrice;
        }

        public long getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(long maxPrice) {
            this.maxPrice = maxPrice;
        }

        public SerialEntity getSerialEntity() {
            return serialEntity;
        }

        public void setSerialEntity(SerialEntity serialEntity) {
            this.serialEntity = serialEntity;
        }

        public void addScoreItem(String name, int score) {
            scoreNames.add(name);
            scores.add(score);
        }

        public List<String> getScoreNames() {
            return scoreNames;
        }

        public List<Integer> getScores() {
            return scores;
        }

        /** The chart is shown when any score is given. */
        public boolean shouldShow() {
            for (int score : scores) {
                if (score > 0) {
                    return true;
                }
            }
            return false;
        }
    }

    public static class GroupModel {
        private String icon;
        private String title;
        private boolean showTopDivider;
        private List<CategoryModel> categoryModelList;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isShowTopDivider() {
            return showTopDivider;
        }

        public void setShowTopDivider(boolean showTopDivider) {
            this.showTopDivider = showTopDivider;
        }

        public List<CategoryModel> getCategoryModelList() {
            return categoryModelList;
        }

        public void setCategoryModelList(List<CategoryModel> categoryModelList) {
            this.categoryModelList = categoryModelList;
        }
    }

    public static class CategoryModel {
        private String title;
        private List<CategoryItemModel> categoryItemModelList = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<CategoryItemModel> getCategoryItemModelList() {
            return categoryItemModelList;
        }

        public void setCategoryItemModelList(List<CategoryItemModel> categoryItemModelList) {
            this.categoryItemModelList = categoryItemModelList;
        }
    }

    public static class CategoryItemModel {
        private String title;
        private boolean expanded;
        private List<CarModel> carModelList;
        private CarCompareModel carCompareModel;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public List<CarModel> getCarModelList() {
            return carModelList;
        }

        public void setCarModelList(List<CarModel> carModelList) {
            this.carModelList = carModelList;
        }

        public CarCompareModel getCarCompareModel() {
            return carCompareModel;
        }

        public void setCarCompareModel(CarCompareModel carCompareModel) {
            this.carCompareModel = carCompareModel;
        }
    }

    public static class CarModel {
        private final CarEntity carEntity;

        public CarModel(CarEntity carEntity) {
            this.carEntity = carEntity;
        }

        public CarEntity getCarEntity() {
            return carEntity;
        }
    }

    public static class CarCompareModel {
        private final List<Long> carIds;

        public CarCompareModel(List<Long> carIds) {
            this.carIds = carIds;
        }

        public List<Long> getCarIds() {
            return carIds;
        }
    }
}
