/*
 * Holds the rows of an apply list as one serializable value: the outer object wraps a list of item
 * view models, and each item carries an ApplyListType tag plus payload slots for coach, school,
 * tab selection, an int wrapper, limit sale, partner school, advert and search keyword. An item is
 * built from its type alone, or from type, coach and school, and the other slots are filled
 * through setters afterwards. Slots that are never set read null, or false for the search flag.
 * Nothing here checks that the filled slots match the tag, so a reader has to choose the slot by
 * the type.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.AdvertModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.LimitSaleModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ApplyListViewModel implements BaseModel,Serializable{

    /**
     * Keeps the given list itself, not a copy, so later changes the caller makes to it show up
     * here; a null list is stored as null.
     */
    public ApplyListViewModel(List<ApplyListItemViewModel> viewModels) {
        this.viewModels = viewModels;
    }

    private List<ApplyListItemViewModel> viewModels;

    public List<ApplyListItemViewModel> getViewModels() {
        return viewModels;
    }

    public void setViewModels(List<ApplyListItemViewModel> viewModels) {
        this.viewModels = viewModels;
    }

    /**
     * Java serialization writes every non-transient field of an item, so a non-null payload whose
     * class is not Serializable makes writing fail with NotSerializableException.
     */
    public static class ApplyListItemViewModel implements BaseModel, Serializable{
        /**
         * The tag that says which kind of row this is; it is the only field that both constructors
         * set.
         */
        private ApplyListType type;
        private CoachItemModel coachItemModel;//教练
        private SchoolListItemModel schoolListItemModel;//驾校
        private SelectModel selectModel;//tab
        private IntWrapperModel intWrapperModel;//Integer对象
        private LimitSaleModel limitSaleModel;
        private ListSchoolModel contractorSchool;//合作的车校
        private String keyWord;//关键字
        private AdvertModel advertModel;//驾校广告
        /**
         * Primitive, so it reads false until setFromSearch is called, unlike the object slots,
         * which read null.
         */
        private boolean fromSearch;//是否是搜索出来的

        /**
         * Returns the same item so calls can be chained, as do the keyword, advert, contractor
         * school and limit sale setters; the type, coach, school, tab and int wrapper setters
         * return nothing, so a chain has to end before them.
         */
        public ApplyListViewModel.ApplyListItemViewModel setFromSearch(boolean fromSearch) {
            this.fromSearch = fromSearch;
            return this;
        }

        public boolean isFromSearch() {
            return fromSearch;
        }

        public ApplyListViewModel.ApplyListItemViewModel setKeyWord(String keyWord) {
            this.keyWord = keyWord;
            return this;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public AdvertModel getAdvertModel() {
            return advertModel;
        }

        public ApplyListViewModel.ApplyListItemViewModel setAdvertModel(AdvertModel advertModel) {
            this.advertModel = advertModel;
            return this;
        }

        public ListSchoolModel getContractorSchool() {
            return contractorSchool;
        }

        public ApplyListViewModel.ApplyListItemViewModel setContractorSchool(ListSchoolModel contractorSchool) {
            this.contractorSchool = contractorSchool;
            return this;
        }

        public LimitSaleModel getLimitSaleModel() {
            return limitSaleModel;
        }

        public ApplyListViewModel.ApplyListItemViewModel setLimitSaleModel(LimitSaleModel limitSaleModel) {
            this.limitSaleModel = limitSaleModel;
            return this;
        }

        public IntWrapperModel getIntWrapperModel() {
            return intWrapperModel;
        }

        public void setIntWrapperModel(IntWrapperModel intWrapperModel) {
            this.intWrapperModel = intWrapperModel;
        }

        public ApplyListType getType() {
            return type;
        }

        public void setType(ApplyListType type) {
            this.type = type;
        }

        public CoachItemModel getCoachItemModel() {
            return coachItemModel;
        }

        public void setCoachItemModel(CoachItemModel coachItemModel) {
            this.coachItemModel = coachItemModel;
        }

        public SchoolListItemModel getSchoolListItemModel() {
            return schoolListItemModel;
        }

        public void setSchoolListItemModel(SchoolListItemModel schoolListItemModel) {
            this.schoolListItemModel = schoolListItemModel;
        }

        public SelectModel getSelectModel() {
            return selectModel;
        }

        public void setSelectModel(SelectModel selectModel) {
            this.selectModel = selectModel;
        }

        public ApplyListItemViewModel(ApplyListType type) {
            this.type = type;
        }

        /**
         * Either payload may be passed as null; the remaining slots stay unset until their own
         * setters run.
         */
        public ApplyListItemViewModel(ApplyListType type, CoachItemModel coachItemModel, SchoolListItemModel schoolListItemModel) {
            this.type = type;
            this.coachItemModel = coachItemModel;
            this.schoolListItemModel = schoolListItemModel;
        }
    }

    /**
     * Serialized items store this constant by name, so renaming a constant breaks reading items
     * written before the rename, while reordering or appending constants does not.
     */
    public enum ApplyListType {
        SCHOOL_TITLE,//积分车校标题
        COACH_TITLE,//积分教练标题
        SPARRING_TITLE,//积分陪练标题

        SCHOOL,//驾校列表条目
        COACH,//教练列表条目
        SPARRING,//陪练列表条目

        SCHOOL_MORE,//查看更多车校列表
        COACH_MORE,//查看更多教练列表
        SPARRING_MORE,//查看更多陪练列表

        ADVERT_SCHOOL, //推广车校
        ADVERT_COACH,//推广教练
        ADVERT_SPARRING,//推广陪练

        LIMIT_SALE,//秒杀条目展示
        SCHOOL_ENTRANCE,//学车入口
        COACH_ENTRANCE,//学车入口
        SPARRING_ENTRANCE,//陪练入口

        LOCATION,//定位条目

        SELECT_TAB,//选中的TAB页签

        LOADING,//加载更多显示

        CONTRACTOR,//合作车校

        SCHOOL_MARKET,//车校半日劵
        COACH_MARKET,//教练半日劵
        DIVIDER_VIEW;//分隔线

    }
}
