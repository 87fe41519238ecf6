/*
 * Carries one ranking reply: a list of ranked entries, a separate myRank entry, and the date,
 * time-scope and area-scope strings. Each setter returns this, so a reply can be built in one
 * chained expression.
 */
package com.zenranix.elrozo.android.record_rank.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：排行榜接口返回的实体类
 */
public class RankResponse implements Serializable {
    private String rankDate;
    private String timeScope;
    private List<RankInfoModel> rankList;
    private String areaScope;
    private RankInfoModel myRank;

    public String getRankDate() {
        return rankDate;
    }

    public RankResponse setRankDate(String rankDate) {
        this.rankDate = rankDate;
        return this;
    }

    public String getTimeScope() {
        return timeScope;
    }

    public RankResponse setTimeScope(String timeScope) {
        this.timeScope = timeScope;
        return this;
    }

    public List<RankInfoModel> getRankList() {
        return rankList;
    }

    public RankResponse setRankList(List<RankInfoModel> rankList) {
        this.rankList = rankList;
        return this;
    }

    public String getAreaScope() {
        return areaScope;
    }

    public RankResponse setAreaScope(String areaScope) {
        this.areaScope = areaScope;
        return this;
    }

    public RankInfoModel getMyRank() {
        return myRank;
    }

    public RankResponse setMyRank(RankInfoModel myRank) {
        this.myRank = myRank;
        return this;
    }

    /**
     * True for every areaScope other than "nearby", including null, because the literal is the
     * receiver of equals.
     */
    public boolean isEvteTecRank() {
        return !"nearby".equals(areaScope);
    }
}
