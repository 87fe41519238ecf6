/*
 * Wraps one school list response: the items, a count, button text, a hot-search list and one
 * display flag. Getters return stored fields unchanged; only setBaomingButtonText returns this,
 * the other setters return void.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.mars.student.refactor.business.school.model.HotSearchEvtetecModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class ListSchoolModel implements BaseModel {

    /**
     * itemList and hotSearchEvtetecList are null until set, and the getters return the stored list
     * itself, so callers should check for null and empty.
     */
    private List<SchoolListItemModel> itemList;
    /**
     * baomingCount is set on its own and is not derived from itemList's size.
     */
    private int baomingCount;
    /**
     * Starts true, unlike the other booleans in these models. isShowXuanEvtetec() returns true
     * unless setShowXuanEvtetec(false) is called.
     */
    private boolean showXuanEvtetec = true;
    /**
     * Null until setBaomingButtonText is called; no fallback text is supplied here.
     */
    private String baomingButtonText; //报名按钮文字

    private List<HotSearchEvtetecModel> hotSearchEvtetecList; //热门驾校搜索

    public List<HotSearchEvtetecModel> getHotSearchEvtetecList() {
        return hotSearchEvtetecList;
    }

    public void setHotSearchEvtetecList(List<HotSearchEvtetecModel> hotSearchEvtetecList) {
        this.hotSearchEvtetecList = hotSearchEvtetecList;
    }

    public String getBaomingButtonText() {
        return baomingButtonText;
    }

    public ListSchoolModel setBaomingButtonText(String baomingButtonText) {
        this.baomingButtonText = baomingButtonText;
        return this;
    }

    public int getBaomingCount() {
        return baomingCount;
    }

    public void setBaomingCount(int baomingCount) {
        this.baomingCount = baomingCount;
    }

    public List<SchoolListItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<SchoolListItemModel> itemList) {
        this.itemList = itemList;
    }

    public boolean isShowXuanEvtetec() {
        return showXuanEvtetec;
    }

    public void setShowXuanEvtetec(boolean showXuanEvtetec) {
        this.showXuanEvtetec = showXuanEvtetec;
    }
}
