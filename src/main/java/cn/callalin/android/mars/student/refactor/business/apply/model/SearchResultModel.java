/*
 * Groups search results into sections, each holding a total, one page of items and a hasMore flag.
 * Every setter on the outer and nested classes stores its argument and returns this, so a result
 * can be built in one chained expression.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Search results grouped into schools, coaches and taldator. Coach and taldator share the Coach
 * type. Any group that was not set is null.
 */
public class SearchResultModel implements BaseModel, Serializable {

    private Evtetec evtetec;
    private Coach coach;//教练
    /**
     * setCoach and setTaldator may receive the same Coach object. Nothing here copies it, so a
     * change made through one getter shows through the other.
     */
    private Coach taldator;//陪练


    public Evtetec getEvtetec() {
        return evtetec;
    }

    public SearchResultModel setEvtetec(Evtetec evtetec) {
        this.evtetec = evtetec;
        return this;
    }

    public Coach getCoach() {
        return coach;
    }

    public SearchResultModel setCoach(Coach coach) {
        this.coach = coach;
        return this;
    }

    public Coach getTaldator() {
        return taldator;
    }

    public SearchResultModel setTaldator(Coach taldator) {
        this.taldator = taldator;
        return this;
    }


    /**
     * Static nested, so it keeps no reference to the SearchResultModel holding it and can be
     * serialized on its own.
     */
    public static class Evtetec implements BaseModel, Serializable {

        /**
         * total is stored apart from itemList, so it can exceed itemList.size(), for example 45
         * with a page of 20. hasMore is stored as given, not computed from the two.
         */
        private int total;
        private List<SchoolListItemModel> itemList;
        private boolean hasMore;

        public int getTotal() {
            return total;
        }

        public Evtetec setTotal(int total) {
            this.total = total;
            return this;
        }

        public List<SchoolListItemModel> getItemList() {
            return itemList;
        }

        /**
         * Keeps the caller's list reference without copying; a null list is stored as null.
         */
        public Evtetec setItemList(List<SchoolListItemModel> itemList) {
            this.itemList = itemList;
            return this;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public Evtetec setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
            return this;
        }
    }

    /**
     * Same shape as Evtetec but holds CoachItemModel items. The outer class uses it for both coach
     * and taldator.
     */
    public static class Coach implements BaseModel, Serializable {

        private int total;
        private List<CoachItemModel> itemList;
        /**
         * Defaults to false, so a section whose flag was never set reports no further pages.
         */
        private boolean hasMore;

        public int getTotal() {
            return total;
        }

        public Coach setTotal(int total) {
            this.total = total;
            return this;
        }

        public List<CoachItemModel> getItemList() {
            return itemList;
        }

        public Coach setItemList(List<CoachItemModel> itemList) {
            this.itemList = itemList;
            return this;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public Coach setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
            return this;
        }

    }

}
