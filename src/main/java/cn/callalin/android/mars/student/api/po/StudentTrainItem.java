package cn.callalin.android.mars.student.api.po;

import java.io.Serializable;

/**
 * 学员的一个训练项目
 */
public class StudentTrainItem implements Serializable {
    private int itemCode;
    private boolean training;

    public int getItemCode() {
        return itemCode;
    }

    public void setItemCode(int itemCode) {
        this.itemCode = itemCode;
    }

    public boolean isTraining() {
        return training;
    }

    public void setTraining(boolean training) {
        this.training = training;
    }
}
