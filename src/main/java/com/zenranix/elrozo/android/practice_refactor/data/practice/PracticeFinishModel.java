package com.zenranix.elrozo.android.practice_refactor.data.practice;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class PracticeFinishModel implements BaseModel, Serializable {
    private int rightCount;
    private int wrongCount;
    private int undoneCount;

    public int getRightCount() {
        return rightCount;
    }

    public PracticeFinishModel setRightCount(int rightCount) {
        this.rightCount = rightCount;
        return this;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public PracticeFinishModel setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
        return this;
    }

    public int getUndoneCount() {
        return undoneCount;
    }

    public PracticeFinishModel setUndoneCount(int undoneCount) {
        this.undoneCount = undoneCount;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PracticeFinishModel)) {
            return false;
        }
        PracticeFinishModel other = (PracticeFinishModel) o;
        return rightCount == other.rightCount && wrongCount == other.wrongCount && undoneCount == other.undoneCount;
    }

    @Override
    public int hashCode() {
        return (rightCount * 31 + wrongCount) * 31 + undoneCount;
    }
}
