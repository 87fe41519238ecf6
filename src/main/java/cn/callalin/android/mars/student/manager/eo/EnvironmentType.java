package cn.callalin.android.mars.student.manager.eo;

/**
 * 环境图片所属的对象
 */
public enum EnvironmentType {
    SCHOOL,
    TRAIN_FIELD,
    COACH
}
