package com.zenranix.elrozo.android.record_rank.presenter

/**
 * 成绩排名分享action
 */
const val actionRankShare = "__action_rank_share__"
