package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

/**
 * 我的排名
 */
public class MyRankPageModel {
}
