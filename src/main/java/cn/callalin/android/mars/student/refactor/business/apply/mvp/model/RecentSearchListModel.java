package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * 最近搜索过的关键词
 */
public class RecentSearchListModel implements BaseModel {
    private List<String> recentSearchList;

    public List<String> getRecentSearchList() {
        return recentSearchList;
    }

    public void setRecentSearchList(List<String> recentSearchList) {
        this.recentSearchList = recentSearchList;
    }

    public static class RecentSearchItemModel implements BaseModel {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
