package cn.callalin.android.mars.student.refactor.business.school.model;

import java.io.Serializable;

/**
 * 驾校详情里推荐的教练
 */
public class RecommendCoach implements Serializable {
}
