package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.CarReputationEntity;

import java.io.Serializable;
import java.util.List;

public class ReputationCarListRsp implements Serializable {
    private int commentCount;
    private List<CarReputationEntity> carList;
    private int score;
    private int ranking;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<CarReputationEntity> getCarList() {
        return carList;
    }

    public void setCarList(List<CarReputationEntity> carList) {
        this.carList = carList;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
