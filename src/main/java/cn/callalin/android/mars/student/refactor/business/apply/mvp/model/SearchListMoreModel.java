package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

/**
 * 搜索结果里"查看更多"一行：searchType 0 为驾校，1 为教练
 */
public class SearchListMoreModel extends BaseListModel {
    private String keyWord;
    private int searchType;
    private boolean schoolMoreHasCoach;

    @Override
    public void setType() {
        this.type = SEARCH_MORE;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public boolean isSchoolMoreHasCoach() {
        return schoolMoreHasCoach;
    }

    public void setSchoolMoreHasCoach(boolean schoolMoreHasCoach) {
        this.schoolMoreHasCoach = schoolMoreHasCoach;
    }
}
