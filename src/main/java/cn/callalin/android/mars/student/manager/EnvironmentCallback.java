package cn.callalin.android.mars.student.manager;

import cn.callalin.android.mars.student.manager.eo.EnvironmentType;

/**
 * 教练生活照相关接口回调
 */
public interface EnvironmentCallback {

    /**
     * 获取生活照
     * @param environmentType
     * @param studentId
     * @param coachId
     */
    void loadEnvironment(EnvironmentType environmentType, long studentId, int coachId);

    /**
     * 获取指定数量的生活照
     * @param environmentType
     * @param studentId
     * @param coachId
     * @param count
     */
    void loadEnvironmentWithCount(EnvironmentType environmentType, long studentId, int coachId, int count);
}
