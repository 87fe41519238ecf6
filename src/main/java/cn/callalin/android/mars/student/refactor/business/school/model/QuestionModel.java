package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 点评前的一道问卷题：num 为题号，selectIndex 为选中的选项
 */
public class QuestionModel implements BaseModel {
    private long questionId;
    private int num;
    private String title;
    private int selectIndex;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }
}
