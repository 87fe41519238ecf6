package cn.callalin.android.mars.student.api.po;

import java.io.Serializable;

/**
 * 学员的一个训练项目
 */
public class StudentTrainItem implements Serializable {
}
