package cn.callalin.drunkremind.android.lib.model.entity;

import java.io.Serializable;

public class RankingItem implements Serializable {
    private float star;
    private int ranking;
    private int total;
    private String id;

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
