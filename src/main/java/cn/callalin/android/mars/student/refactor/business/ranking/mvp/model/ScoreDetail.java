package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

import java.io.Serializable;

/**
 * 驾校各项评分
 */
public class ScoreDetail implements Serializable {
}
