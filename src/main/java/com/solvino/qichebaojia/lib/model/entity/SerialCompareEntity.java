package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class SerialCompareEntity implements Serializable {
    private List<SerialEntity> seriesList;
    private List<CompareItemListBean> compareItemList;
    private List avatarList;
    private int compareUserCount;
    private List videoList;

    public List<SerialEntity> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<SerialEntity> seriesList) {
        this.seriesList = seriesList;
    }

    public List<CompareItemListBean> getCompareItemList() {
        return compareItemList;
    }

    public void setCompareItemList(List<CompareItemListBean> compareItemList) {
        this.compareItemList = compareItemList;
    }

    public List getAvatarList() {
        return avatarList;
    }

    public void setAvatarList(List avatarList) {
        this.avatarList = avatarList;
    }

    public int getCompareUserCount() {
        return compareUserCount;
    }

    public void setCompareUserCount(int compareUserCount) {
        this.compareUserCount = compareUserCount;
    }

    public List getVideoList() {
        return videoList;
    }

    public void setVideoList(List videoList) {
        this.videoList = videoList;
    }

    /**
     * One compared serial: its rankings and its residual value by vehicle age.
     */
    public static class CompareItemListBean implements Serializable {
        private String salesRankInfo;
        private String commentRankInfo;
        private String popularityRankInfo;
        private List<ResidualRateListBean> residualRateList;

        public String getSalesRankInfo() {
            return salesRankInfo;
        }

        public void setSalesRankInfo(String salesRankInfo) {
            this.salesRankInfo = salesRankInfo;
        }

        public String getCommentRankInfo() {
            return commentRankInfo;
        }

        public void setCommentRankInfo(String commentRankInfo) {
            this.commentRankInfo = commentRankInfo;
        }

        public String getPopularityRankInfo() {
            return popularityRankInfo;
        }

        public void setPopularityRankInfo(String popularityRankInfo) {
            this.popularityRankInfo = popularityRankInfo;
        }

        public List<ResidualRateListBean> getResidualRateList() {
            return residualRateList;
        }

        public void setResidualRateList(List<ResidualRateListBean> residualRateList) {
            this.residualRateList = residualRateList;
        }

        public static class ResidualRateListBean implements Serializable {
            private int vehicalAge;
            private double residualRate;

            public int getVehicalAge() {
                return vehicalAge;
            }

            public void setVehicalAge(int vehicalAge) {
                this.vehicalAge = vehicalAge;
            }

            public double getResidualRate() {
                return residualRate;
            }

            public void setResidualRate(double residualRate) {
                this.residualRate = residualRate;
            }
        }
    }
}
