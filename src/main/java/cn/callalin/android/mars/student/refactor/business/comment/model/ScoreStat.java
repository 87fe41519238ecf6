package cn.callalin.android.mars.student.refactor.business.comment.model;

import java.io.Serializable;

/**
 * 点评的一项评分统计
 */
public class ScoreStat implements Serializable {
}
