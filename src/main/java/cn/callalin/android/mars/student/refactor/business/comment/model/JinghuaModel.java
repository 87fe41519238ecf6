package cn.callalin.android.mars.student.refactor.business.comment.model;

import java.util.List;

/**
 * 精华点评
 */
public class JinghuaModel {
    private List<CommonCommentItem> jinghuaList;

    public List<CommonCommentItem> getJinghuaList() {
        return jinghuaList;
    }

    public void setJinghuaList(List<CommonCommentItem> jinghuaList) {
        this.jinghuaList = jinghuaList;
    }
}
