package cn.callalin.android.mars.student.refactor.business.campaign.model;

/**
 * 给金牌教练投票的结果
 */
public class VoteModel {
}
