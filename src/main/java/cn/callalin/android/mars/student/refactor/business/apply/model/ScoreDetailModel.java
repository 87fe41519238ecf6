package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * 驾校的服务质量评分
 */
public class ScoreDetailModel implements Serializable {
}
